/*
 * Shows a centred tip dialog with a transparent background, 85% of the screen width, shifted down
 * 30 dp. On confirm, if the checkbox is ticked, "show_write_dialog" is stored as true in
 * MmkvStore, and the dialog closes either way. An unticked box writes nothing, so any value stored
 * earlier stays as it is.
 */
package com.galvafen.teacher.core.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.galvafen.teacher.R;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.common.base.BaseDialogFragment;

import q.rorbin.badgeview.DisplayUtil;

public class DialogWriteTips extends BaseDialogFragment  {
    /**
     * When false, the checkbox is hidden. It then stays unticked, so confirming stores nothing.
     */
    private boolean showCheckBox = true;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 2131886464);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(2131558597, container, false);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // A fully transparent colour lets the layout's own shape be the only visible
            // background.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            // With CENTER gravity, y is an offset from the centre, so this moves the dialog 30 dp
            // below the middle of the screen.
            params.y = DisplayUtil.dp2px(getContext(), 30);
            DisplayMetrics dm = getResources().getDisplayMetrics();
            params.width = (int) (dm.widthPixels * 0.85);
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        CheckBox checkBox = view.findViewById(R.id.check);
        if (!showCheckBox) {
            checkBox.setVisibility(View.GONE);
        }
        TextView button = view.findViewById(R.id.confirm);
        button.setOnClickListener(v -> onConfirmClick(checkBox, v));
    }

    private void onConfirmClick(CheckBox checkBox, View view) {
        // The flag is only ever written as true here. Unticking never clears it.
        if (checkBox.isChecked()) {
            MmkvStore.INSTANCE.putValue("show_write_dialog", Boolean.TRUE);
        }
        dismiss();
    }
}
