/*
 * Lets the user pick a book for one paper type: first a grade/teaching version from a list, then a
 * book from a three-column grid. initViews reads the module extras and asks BookVersionPresenter
 * for versions. onGetBookVersion fills the grade list, tapping a grade loads its books through
 * onGetBookListSuccess, and tapping a book stores the choice in MmkvStore under keys specific to
 * the paper type. After a book tap, the screen either opens ArrangeModuleActivity (book_first) or
 * posts "book_change", and it always finishes. Both adapters wrap the list fields, which the
 * callbacks clear and refill in place.
 */
package com.galvafen.teacher.core.activity.arrange;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galvafen.teacher.R;
import com.galvafen.teacher.event.EventHelper;
import com.galvafen.teacher.presenter.BookVersionPresenter;
import com.galvafen.teacher.util.ActivityNavigator;
import com.galvafen.teacher.util.AppUtils;
import com.galvafen.teacher.util.MmkvStore;
import com.galvafen.teacher.view.BookVersionView;
import com.galvafen.teacher.common.base.BaseActivityNew;
import com.galvafen.teacher.core.adapter.arrange.ChoiceTeachingAdapter;
import com.galvafen.teacher.core.adapter.arrange.NewChoiceBookAdapter;
import com.galvafen.teacher.core.model.bean.GradeDataBean;
import com.galvafen.teacher.core.model.bean.PaperModuleBean;
import com.galvafen.teacher.core.widget.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class NewChangeBookActivity extends BaseActivityNew implements BookVersionView, BaseQuickAdapter.OnItemClickListener {

    private ChoiceTeachingAdapter teachingAdapter;
    private NewChoiceBookAdapter bookAdapter;
    private BookVersionPresenter presenter;
    /**
     * The same list instance is handed to ChoiceTeachingAdapter, so it must be refilled in place,
     * never replaced.
     */
    private List<GradeDataBean> gradeList = new ArrayList<>();
    private List<PaperModuleBean.PaperModuleData.PaperModuleListBean> bookList = new ArrayList<>();
    private String textBookId;
    private String textBookName;
    private String paperType;
    private TextView titleText;
    /**
     * This field is never read in this class.
     */
    private String defaultCategory = "1";
    private boolean bookFirst;
    private String moduleId;
    private String moduleName;
    private String categoryTask = "1";

    @Override
    protected boolean shouldWrapContent() {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_change_book;
    }

    @Override
    protected void initViews() {
        presenter = new BookVersionPresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            bookFirst = bundle.getBoolean("book_first");
            moduleId = bundle.getString("module_id");
            moduleName = bundle.getString("module_name");
            paperType = bundle.getString("paper_type");
            categoryTask = bundle.getString("category_task", "1");
            // The loader is only shown when extras exist, and onGetBookVersion hides it again.
            loadMaster.show();
            presenter.loadBookVersions(moduleId, paperType);
            if (bookFirst) {
                // In book_first mode, the "finish" tag is posted half a second after start. The
                // screens that react are decided by their own subscribers.
                new Handler().postDelayed(() -> {
                    EventHelper.post("finish");
                }, 500);
            }
        }
    }

    @Override
    protected void initData() {
        titleView.setText("切换词书");
        RecyclerView recyclerView = findViewById(R.id.recyclerview_book_choice_teaching);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        teachingAdapter = new ChoiceTeachingAdapter(gradeList);
        teachingAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(teachingAdapter);

        RecyclerView recyclerView1 = findViewById(R.id.recyclerview_book_choice_book);
        recyclerView1.setLayoutManager(new GridLayoutManager(this, 3));

        // Three columns with 10dp spacing between the book cells.
        recyclerView1.addItemDecoration(new GridDividerItemDecoration(AppUtils.dpToPx(10), 0));
        bookAdapter = new NewChoiceBookAdapter(bookList);
        bookAdapter.setOnItemClickListener(this);

        recyclerView1.setAdapter(bookAdapter);
        titleText = findViewById(R.id.text_practice_title);
    }

    @Override
    public void onGetBookListSuccess(List<PaperModuleBean.PaperModuleData.PaperModuleListBean> list, String category) {
        // Refills the field that the adapter already wraps, then hands that same list to
        // setNewData.
        bookList.clear();
        bookList.addAll(list);
        bookAdapter.setNewData(bookList);
    }

    @Override
    public void onGetBookVersion(List<GradeDataBean> gradeList, String textBookId, String textBookName) {
        // textBookId here doubles as the selected grade id, matching onItemClick, where it is set
        // from getGradeId().
        loadMaster.hide();
        this.textBookName = textBookName;
        this.textBookId = textBookId;
        this.gradeList.clear();
        this.gradeList.addAll(gradeList);
        // Marks the incoming id as selected before the rebind, so the highlighted row matches
        // textBookId.
        teachingAdapter.setSelectedGradeId(textBookId);
        teachingAdapter.notifyDataSetChanged();
    }

    public void onModulesGet() {
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (adapter instanceof ChoiceTeachingAdapter) {
            // position indexes gradeList, the same list the teaching adapter shows.
            GradeDataBean bean = gradeList.get(position);
            textBookName = bean.getName();
            textBookId = bean.getGradeId();
            teachingAdapter.setSelectedGradeId(textBookId);
            teachingAdapter.notifyDataSetChanged();
            // The books for the grade arrive later in onGetBookListSuccess, which replaces the
            // grid contents.
            presenter.loadBookList(textBookId);
        } else {
            PaperModuleBean.PaperModuleData.PaperModuleListBean bookBean = bookList.get(position);
            // This reads the word-book key first, and cases "6" and "12" re-read their own key. A
            // save only happens when nothing is stored or the id differs. For example, with "A"
            // stored and book "A" tapped, nothing is written or posted, and the screen just
            // finishes.
            String currentBookId = MmkvStore.INSTANCE.getString("word_book_id");
            // Paper types other than "4", "6" and "12" store nothing and only finish.
            switch (paperType) {
                case "4":
                    if (TextUtils.isEmpty(currentBookId) || !bookBean.getId().equals(currentBookId)) {
                        MmkvStore.INSTANCE.putValue("word_book_id", bookBean.getId());
                        MmkvStore.INSTANCE.putValue("word_book_name", bookBean.getName());
                        MmkvStore.INSTANCE.putValue("word_text_book_id", textBookId);
                        MmkvStore.INSTANCE.putValue("word_text_book_name", textBookName);
                        if (bookFirst) {
                            Bundle bundle = new Bundle();
                            bundle.putString("module_id", moduleId);
                            bundle.putString("paper_type", paperType);
                            bundle.putString("module_name", moduleName);
                            bundle.putString("category_task", categoryTask);
                            // Opens the module screen with the same module extras this screen
                            // received.
                            ActivityNavigator.startActivityWithBundle(this, ArrangeModuleActivity.class, bundle);
                        } else {
                            // Outside book_first mode, subscribers are told through "book_change"
                            // that the stored book changed.
                            EventHelper.post("book_change");
                        }
                    }
                    break;
                case "6":
                    currentBookId = MmkvStore.INSTANCE.getString("reading_book_id");
                    if (TextUtils.isEmpty(currentBookId) || !bookBean.getId().equals(currentBookId)) {
                        MmkvStore.INSTANCE.putValue("reading_book_id", bookBean.getId());
                        MmkvStore.INSTANCE.putValue("reading_book_name", bookBean.getName());
                        MmkvStore.INSTANCE.putValue("reading_text_book_id", textBookId);
                        MmkvStore.INSTANCE.putValue("reading_text_book_name", textBookName);
                        // The reading case also stores the book's category, lock state and type
                        // under the practice_book_ keys.
                        MmkvStore.INSTANCE.putValue("practice_book_categoryId", bookBean.getCategory());
                        MmkvStore.INSTANCE.putValue("practice_book_lock", bookBean.getIsLock());
                        MmkvStore.INSTANCE.putValue("practice_book_type", bookBean.getType());
                        if (bookFirst) {
                            Bundle bundle = new Bundle();
                            bundle.putString("module_id", moduleId);
                            bundle.putString("paper_type", paperType);
                            bundle.putString("module_name", moduleName);
                            bundle.putString("category_task", categoryTask);
                            ActivityNavigator.startActivityWithBundle(this, ArrangeModuleActivity.class, bundle);
                        } else {
                            EventHelper.post("book_change");
                        }
                    }
                    break;
                case "12":
                    currentBookId = MmkvStore.INSTANCE.getString("practice_book_id");
                    if (TextUtils.isEmpty(currentBookId) || !bookBean.getId().equals(currentBookId)) {
                        MmkvStore.INSTANCE.putValue("practice_book_id", bookBean.getId());
                        MmkvStore.INSTANCE.putValue("practice_book_name", bookBean.getName());
                        MmkvStore.INSTANCE.putValue("practice_text_book_id", textBookId);
                        MmkvStore.INSTANCE.putValue("practice_text_book_name", textBookName);

                        if (bookFirst) {
                            Bundle bundle = new Bundle();
                            bundle.putString("module_name", moduleName);
                            bundle.putString("module_id", moduleId);
                            bundle.putString("paper_type", paperType);
                            bundle.putString("category_task", categoryTask);
                            ActivityNavigator.startActivityWithBundle(NewChangeBookActivity.this, ArrangeModuleActivity.class, bundle);
                        } else {
                            EventHelper.post("book_change");
                        }
                    }
                    break;
                default:
                    break;
            }
            // Runs after every book tap, whether or not anything was stored.
            finish();

        }
    }
}
