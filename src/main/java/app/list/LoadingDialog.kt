package app.list

/** The same progress dialog as common.LoadingDialog. */
typealias LoadingDialog = common.LoadingDialog
