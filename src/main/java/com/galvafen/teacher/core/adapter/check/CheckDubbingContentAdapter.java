/*
 * Lists the sentences of a dubbing material, each row showing the original text and its
 * translation, both rendered through HtmlUtils.parse, with no scores or click handling.
 */
package com.galvafen.teacher.core.adapter.check;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvafen.teacher.R;
import com.galvafen.teacher.util.HtmlUtils;
import com.galvafen.teacher.core.model.bean.DubbingDetailsBean;

import java.util.List;

public class CheckDubbingContentAdapter extends BaseQuickAdapter<DubbingDetailsBean.DubbingDetailsData.Sentences, BaseViewHolder> {
    public CheckDubbingContentAdapter(@Nullable List<DubbingDetailsBean.DubbingDetailsData.Sentences> data) {
        super(R.layout.stat_check_publish_dub_content,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DubbingDetailsBean.DubbingDetailsData.Sentences item) {
        helper.setText(R.id.tv_content,HtmlUtils.parse(item.getOriginalText()))
            .setText(R.id.tv_dubbing_content_eq,HtmlUtils.parse(item.getTranslatedText()));
    }
}
