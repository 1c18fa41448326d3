/*
 * Shows the choice-question layout; initData is empty, so no views are bound and no data is read.
 */
package com.galvafen.teacher.core.fragment.write;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;

/**
 * 选择题
 */
public class WriteChoiceFragment extends BaseFragmentNew {
    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_write_choice;
    }
}
