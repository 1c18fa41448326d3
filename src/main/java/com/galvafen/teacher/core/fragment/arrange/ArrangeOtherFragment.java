/*
 * Fragment that only inflates its arrange-other layout; initData sets nothing up.
 */
package com.galvafen.teacher.core.fragment.arrange;

import com.galvafen.teacher.R;
import com.galvafen.teacher.common.base.BaseFragmentNew;

public class ArrangeOtherFragment extends BaseFragmentNew {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_arrange_other;
    }

    @Override
    protected void initData() {

    }
}
