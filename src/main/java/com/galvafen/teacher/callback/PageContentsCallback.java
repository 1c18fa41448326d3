/*
 * Callback that delivers one export page-contents entry together with a caption string.
 */
package com.galvafen.teacher.callback;

import com.galvafen.teacher.core.model.bean.ExportDetailsBean;

public interface PageContentsCallback {
    void onResult(ExportDetailsBean.Data.PageContents pageContents,String caption);
}
