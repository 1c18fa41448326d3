// Stand-in for material-dialogs 0.9 (the served one needs the old support library): a platform AlertDialog with a title, a custom view or a list, and buttons.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Built on the platform AlertDialog, so the title, the button bar and the layout are the
 * platform's. Real material-dialogs draws the dialog with its own layout.
 */
public class MaterialDialog extends AlertDialog {

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        setTitle(builder.title);
        setCancelable(builder.cancelable);
        View content = builder.customView;
        if (content != null && builder.wrapInScrollView) {
            ScrollView scrollView = new ScrollView(builder.context);
            scrollView.addView(content);
            content = scrollView;
        }
        if (builder.items != null) {
            content = itemsView(builder);
        }
        if (content != null) {
            setView(content);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> {
                if (builder.onPositiveCallback != null) {
                    builder.onPositiveCallback.onClick(this, DialogAction.POSITIVE);
                }
            });
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (DialogInterface.OnClickListener) null);
        }
        setOnShowListener(dialog -> {
            if (builder.positiveColorRes != 0 && getButton(BUTTON_POSITIVE) != null) {
                getButton(BUTTON_POSITIVE).setTextColor(builder.context.getColor(builder.positiveColorRes));
            }
            if (builder.negativeColorRes != 0 && getButton(BUTTON_NEGATIVE) != null) {
                getButton(BUTTON_NEGATIVE).setTextColor(builder.context.getColor(builder.negativeColorRes));
            }
        });
    }

    private ListView itemsView(Builder builder) {
        ListView listView = new ListView(builder.context);
        listView.setAdapter(new ArrayAdapter<CharSequence>(builder.context, android.R.layout.simple_list_item_1,
                builder.items) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                if (builder.itemsColorSet) {
                    view.setTextColor(builder.itemsColor);
                }
                return view;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            dismiss();
            if (builder.listCallback != null) {
                builder.listCallback.onSelection(this, view, position, builder.items[position]);
            }
        });
        return listView;
    }

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public interface ListCallback {
        void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text);
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected boolean cancelable = true;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected int positiveColorRes;
        protected int negativeColorRes;
        protected int contentColor;
        protected View customView;
        protected boolean wrapInScrollView;
        protected CharSequence[] items;
        protected int itemsColor;
        protected boolean itemsColorSet;
        protected SingleButtonCallback onPositiveCallback;
        protected ListCallback listCallback;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            this.positiveText = context.getText(positiveRes);
            return this;
        }

        public Builder negativeText(int negativeRes) {
            this.negativeText = context.getText(negativeRes);
            return this;
        }

        public Builder positiveColorRes(int colorRes) {
            this.positiveColorRes = colorRes;
            return this;
        }

        public Builder negativeColorRes(int colorRes) {
            this.negativeColorRes = colorRes;
            return this;
        }

        /** The colour of the content text; these dialogs show a custom view or a list in its place. */
        public Builder contentColor(int color) {
            // This stub stores the colour but never reads it, so it has no effect.
            // Material-dialogs applies it to the dialog's content text.
            this.contentColor = color;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            this.customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder items(int itemsRes) {
            this.items = context.getResources().getTextArray(itemsRes);
            return this;
        }

        public Builder itemsColor(int color) {
            this.itemsColor = color;
            this.itemsColorSet = true;
            return this;
        }

        public Builder itemsCallback(ListCallback callback) {
            this.listCallback = callback;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            this.onPositiveCallback = callback;
            return this;
        }

        public MaterialDialog show() {
            MaterialDialog dialog = new MaterialDialog(this);
            dialog.show();
            return dialog;
        }
    }
}
