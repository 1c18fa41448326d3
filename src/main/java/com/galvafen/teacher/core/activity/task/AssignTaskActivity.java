/*
 * Sets up no views or data of its own and only supplies its layout id.
 */
package com.galvafen.teacher.core.activity.task;

import com.galvafen.teacher.common.base.BaseActivityNew;

/**
 * 布置作业
 */
public class AssignTaskActivity extends BaseActivityNew {
    
    @Override
    protected void initViews() {
    }
    
    @Override
    protected void initData() {
    }

    @Override
    protected int getLayoutId() {
        return 2131558457;
    }
}
