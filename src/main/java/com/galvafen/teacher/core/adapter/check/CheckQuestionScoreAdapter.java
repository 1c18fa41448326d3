/*
 * Adapter over string items whose constructor passes layout id 0 to the base class and whose
 * convert writes nothing to the row.
 */
package com.galvafen.teacher.core.adapter.check;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class CheckQuestionScoreAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    protected CheckQuestionScoreAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
