#!/usr/bin/env bash
# The start command: runs the app in its host (Robolectric) and takes the steps given.
# bash run.sh [Component] [--es|--ei|--ez|--el KEY VALUE | --eo KEY CLASS JSON | --media URL]... [--type ID TEXT | --click ID_OR_TEXT |
#             --dialog BUTTON_TEXT | --back | --wait SECONDS | --follow | --wifi]...
set -eu
cd "$(dirname "$0")"
mkdir -p target
printf '%s\n' "$@" > target/start-args.txt
exec mvn -B -q -Dstyle.color=never test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
