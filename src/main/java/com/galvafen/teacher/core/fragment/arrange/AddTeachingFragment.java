/*
 * Holds the module list passed in its arguments and, when the change-book text is tapped, forwards
 * the same list under the same key to ChangeBookActivity.
 */
package com.galvafen.teacher.core.fragment.arrange;

import android.os.Bundle;
import android.view.View;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;
import com.galvafen.teacher.core.activity.arrange.ChangeBookActivity;
import com.galvafen.teacher.core.model.bean.ModuleData;
import com.galvafen.teacher.util.ActivityNavigator;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddTeachingFragment extends BaseFragmentNew {
    private List<ModuleData> modules = new ArrayList<>();

    private void openChangeBook(View view) {
        Bundle bundle = new Bundle();
        // The list is put back as Serializable under the key it was read from, so the next screen
        // can read it the same way.
        bundle.putSerializable("module_paper", (Serializable) modules);
        ActivityNavigator.startActivityWithBundle(activity, ChangeBookActivity.class, bundle);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_teaching;
    }

    @Override
    protected void onDataReady() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Replaces the empty default with whatever the arguments hold under that key; the cast
            // is unchecked.
            modules = (List<ModuleData>) bundle.getSerializable("module_paper");
        }
    }

    @Override
    protected void initData() {

        findView(R.id.text_change_book).setOnClickListener(this::openChangeBook);
    }
}
