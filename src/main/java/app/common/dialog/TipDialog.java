/*
 * Uses the custom_dialog style given in the constructor and inflates the tip layout in onCreate,
 * which Dialog runs when it is first shown. A click listener on the tip text calls dismiss.
 */
package app.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.ixnolin.video.tw.R;

/** Tips on using the catch-up screen; Back or a click closes it. */
public class TipDialog extends Dialog {

    public TipDialog(Context context) {
        super(context, R.style.custom_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tip_dialog_layout);
        findViewById(R.id.tv_tip).setOnClickListener(view -> dismiss());
    }
}
