package com.galvafen.teacher.common.base;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialogs. Each dialog sets its own style, layout, window size and gravity in
 * onCreate, onCreateView and onStart, and is shown with show(FragmentManager, String).
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
