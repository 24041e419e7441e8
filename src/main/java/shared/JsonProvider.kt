/*
 * Shared JSON instance that skips unknown keys instead of failing on them.
 */
package shared

import kotlinx.serialization.json.Json

object JsonProvider {
    val json = Json { ignoreUnknownKeys = true }
}
