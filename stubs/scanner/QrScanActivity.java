package scanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import com.pelnetec.R;

/**
 * Stand-in for the camera QR scanner: instead of reading a code through the camera, it takes the
 * code's text typed in its field and returns it to the caller in extra "qrCode".
 */
public class QrScanActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stub_qr_scan_layout);
        EditText text = findViewById(R.id.qr_scan_text_EditText);
        findViewById(R.id.qr_scan_ok_Button).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("qrCode", text.getText().toString()));
            finish();
        });
    }
}
