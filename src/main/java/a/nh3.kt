package a

import androidx.compose.ui.text.font.FontWeight

/** The font weights NewGroupDetailActivity asks for: e() regular text, h() the bold "plans" heading. */
class nh3 {
    object b {
        fun e(): FontWeight = FontWeight.Normal

        fun h(): FontWeight = FontWeight.Bold
    }
}
