package com.ralterix.lib.base

import androidx.fragment.app.Fragment

/** The base of the app's fragments. */
open class BaseFragment : Fragment()
