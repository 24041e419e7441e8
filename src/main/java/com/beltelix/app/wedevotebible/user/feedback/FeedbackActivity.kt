package com.beltelix.app.wedevotebible.user.feedback

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.list.Colors
import app.list.CommonDialog
import app.list.CommonDialogModel
import app.list.FeedbackListAdapter
import app.list.LoadingDialog
import app.list.NetworkUtil
import app.list.Services
import app.list.Strings
import app.list.ToastUtil
import app.list.trimText
import com.ralterix.lib.tools.interfaceimpl.TextWatcherImpl
import com.ralterix.lib.tools.singleton.SPSingleton
import com.ralterix.lib.widget.view.CustomRecyclerView
import com.beltelix.app.wedevotebible.base.RootActivity
import com.pelnetec.R
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch

/**
 * Feedback submission screen. Sends text feedback to a remote API. Text that was not sent is
 * persisted to SharedPreferences and restored on next open.
 */
class FeedbackActivity : RootActivity(), View.OnClickListener {

    private lateinit var editText: EditText
    private lateinit var sendTextView: TextView
    private lateinit var emailTextView: TextView
    private lateinit var recyclerView: CustomRecyclerView
    private lateinit var progressDialog: LoadingDialog
    private var sendContent: String? = null

    /**
     * Validates the field, shows the progress dialog and sends on lifecycleScope, which cancels
     * the request if the activity is destroyed.
     */
    private val clickListener = object : View.OnClickListener {
        override fun onClick(v: View) {
            sendContent = editText.text.toString()
            val content = sendContent
            // Text made only of spaces, ideographic spaces, newlines or tabs is rejected with a
            // toast, like empty text.
            if (content.isNullOrEmpty() || isBlank(content)) {
                ToastUtil.showToast(Strings.emptyContentTip(), false)
                return
            }
            progressDialog.show()
            lifecycleScope.launch {
                // Any exception thrown by send is reported as failure instead of escaping the
                // coroutine, except a cancellation.
                val result = runCatching { Services.feedbackApi().send(sendContent!!) }
                // A send cut short by the screen's destruction is no failure: the coroutine ends here.
                ensureActive()
                handleSendResult(result.isSuccess)
            }
        }
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (shouldSkipCreate()) return

        setContentView(R.layout.activity_feedback)

        initView()

        progressDialog = LoadingDialog(this, Strings.progressMessage())
        emailTextView.setOnClickListener(this)
        sendTextView.setOnClickListener(clickListener)

        val intentContent = intent.getStringExtra("content")
        // An intent "content" extra takes priority over text saved from an earlier unsent attempt;
        // if neither exists the field starts as "".
        val unsent = intentContent ?: SPSingleton.getInstance().getString("feedbackUnsent", null)
        val content = unsent ?: ""
        if (content.isNotEmpty()) {
            editText.setText(content)
            // Puts the cursor at the end of the restored text.
            editText.setSelection(content.length)
        }

        setSendTextColor(content.isEmpty())

        editText.addTextChangedListener(object : TextWatcherImpl() {
            override fun afterTextChanged(s: Editable) {
                val text = s.toString().trimText()
                // At 1000 or more characters after trimming, a toast shows on every change and the
                // send button is disabled; the input itself is not cut.
                if (text.length >= 1000) {
                    ToastUtil.showToast(Strings.contentTooLongTip(), false)
                    setSendTextColor(true)
                    return
                }
                setSendTextColor(text.isEmpty())
            }
        })

        recyclerView.adapter = FeedbackListAdapter()
        // Posted to the view's message queue so it runs after onCreate returns.
        recyclerView.post {
            recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount)
        }
    }

    private fun initView() {
        editText = findViewById(R.id.feedback_EditText)
        sendTextView = findViewById(R.id.feedback_send_textView)
        sendTextView.text = Strings.sendButtonText()
        emailTextView = findViewById(R.id.feedback_back_email_TextView)
        recyclerView = findViewById(R.id.feedback_listView)
        emailTextView.text = Strings.emailText()
    }

    /** Treats ideographic space (U+3000) as blank too, besides space, newline and tab. */
    private fun isBlank(sendString: String): Boolean {
        for (element in sendString) {
            if (element != ' ' && element != '　' && element != '\n' && element != '\t') {
                return false
            }
        }
        return true
    }

    /** On success clears the unsent text and closes; on failure saves text to SharedPreferences for recovery. */
    private fun handleSendResult(success: Boolean) {
        // Dismissed only when it is showing.
        if (progressDialog.isShowing) {
            progressDialog.dismiss()
        }
        if (success) {
            (recyclerView.adapter as FeedbackListAdapter).sendFeedback(sendContent!!)
            recyclerView.scrollToPosition(recyclerView.adapter!!.itemCount)
            // Cleared here because finish() saves whatever the field holds as unsent text.
            editText.setText("")
            SPSingleton.getInstance().putString("feedbackUnsent", "")
            ToastUtil.finishActivity(this)
        } else {
            // Offline gets a network message; otherwise a generic send-failed message.
            if (!NetworkUtil.isNetworkAvailable(this)) {
                ToastUtil.showToast(Strings.networkErrorTip(), false)
            } else {
                ToastUtil.showToast(Strings.sendFailedTip(), false)
            }
            ToastUtil.finishActivity(this)
            // The field's text is kept as unsent so the next open restores it.
            SPSingleton.getInstance().putString("feedbackUnsent", editText.text.toString())
        }
    }

    override fun onClick(v: View) {
        when (v) {
            emailTextView -> showEmailDialog()
            else -> {}
        }
    }

    private fun showEmailDialog() {
        val model = CommonDialogModel(Strings.emailText(), Strings.emailDialogMessage())
        model.setOnCopyClick {
            ToastUtil.copyToClipboard(Strings.emailAddress())
            ToastUtil.showToast(Strings.copySuccessTip(), false)
        }
        CommonDialog(this, model).show()
    }

    private fun setSendTextColor(isEmpty: Boolean) {
        sendTextView.setTextColor(if (isEmpty) Colors.sendDisabled else Colors.sendEnabled)
        sendTextView.isEnabled = !isEmpty
    }

    override fun finish() {
        // Skips a second save when finish() is called again while already finishing, and saves
        // nothing when onCreate stopped before the views were bound.
        if (isFinishing) return
        if (::editText.isInitialized) SPSingleton.getInstance().putString("feedbackUnsent", editText.text.toString())
        super.finish()
    }
}
