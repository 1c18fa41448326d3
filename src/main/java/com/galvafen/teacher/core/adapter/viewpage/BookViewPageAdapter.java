/*
 * Supplies a ViewPager with one ChoiceTeachingFragment per TeachingBean.DataBean, built from that
 * entry's module. It uses the state-saving pager adapter, so pages that scroll off screen can be
 * destroyed and later restored.
 */
package com.galvafen.teacher.core.adapter.viewpage;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.galvafen.teacher.core.fragment.arrange.ChoiceTeachingFragment;
import com.galvafen.teacher.core.model.bean.TeachingBean;

import java.util.List;

public class BookViewPageAdapter extends FragmentStatePagerAdapter {

    /**
     * Stored as passed; getCount reads its size on every call.
     */
    private List<TeachingBean.DataBean> dataList;

    public BookViewPageAdapter(@NonNull FragmentManager fm, List<TeachingBean.DataBean> dataList) {
        super(fm);
        this.dataList = dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // The page position indexes straight into dataList, so valid positions run from 0 to size
        // minus one.
        return ChoiceTeachingFragment.newInstance(dataList.get(position).getModule());
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return (Fragment) super.instantiateItem(container, position);
    }

    /**
     * 这个方法绑定数据刷新数据；返回-2代表view不会被复用；pager控制
     */
    @Override
    public int getItemPosition(Object object) {
        // Every page reports itself as gone, so notifyDataSetChanged rebuilds all pages through
        // getItem.
        return POSITION_NONE;
    }
}
