/*
 * Lets the user pick departments for a team schedule and returns them as one "、"-joined string
 * under the "data" extra. onCreate turns the team's department names into checkable type 0 rows,
 * turns each name from the incoming "departmentNames" string that is not among them into an
 * editable type 1 row, and adds one blank editable row when there were none. DepartmentAdapter
 * keeps the choice as a map from row position to name, filled from the pre-checked rows and
 * updated by checkbox clicks, typing and rendering, and the complete button joins it in row order.
 */
package com.belrebex.qoffice.biz.workbench.teamschedule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.widget.adapter.BaseListAdapter;
import com.belrebex.component.widget.adapter.ViewHolderUtils;
import com.belrebex.didi.R;
import com.belrebex.qoffice.biz.workbench.WorkbenchUtils;
import com.belrebex.qoffice.biz.workbench.model.teamschedule.TeamMemberDetailVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SelectDepartmentActivity extends SwipeBackActivity {
    @BindView(R.id.back)
    FontIcon back;
    @BindView(R.id.title)
    TextView title;
    @BindView(com.belrebex.base.R.id.select_list)
    ListView selectList;

    private long teamId;
    private String departmentNames;
    /**
     * Rows in display order: known departments first, then free-text rows.
     */
    private List<DepartmentItem> departments = new ArrayList<>();

    private DepartmentAdapter adapter;

    /**
     * Fixed request code 1001; departmentNames is a previous selection in the same "、"-joined form
     * this screen returns.
     */
    public static void start(Activity context, long teamId, String departmentNames) {
        Intent intent = new Intent(context, SelectDepartmentActivity.class);
        intent.putExtra("teamId", teamId);
        intent.putExtra("departmentNames", departmentNames);
        context.startActivityForResult(intent, 1001);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.belrebex.hbcy.R.layout.activity_common_select_item);
        ButterKnife.bind(this);
        title.setText(com.belrebex.hbcy.R.string.team_schedule_dept_title);

        teamId = getIntent().getLongExtra("teamId", -1);
        departmentNames = getIntent().getStringExtra("departmentNames");

        TeamMemberDetailVo vo = WorkbenchUtils.getTeamMemberDetail(teamId);
        // Without team detail the screen closes before showing anything and sets no result.
        if (vo == null) {
            finish();
            return;
        }

        boolean needEdit = false;
        // Each team department becomes a type 0 row in the same order, with position equal to its
        // index.
        List<String> checkedNames = new CopyOnWriteArrayList<>(vo.getDepartmentNames());
        for (String name : checkedNames) {
            DepartmentItem item = new DepartmentItem(0, name);
            item.position = departments.size();
            departments.add(item);
        }
        List<String> selectedNamesList = new ArrayList<>();
        if (!TextUtils.isEmpty(departmentNames)) {
            // Example: input "A、B、X" with team departments A, B and C puts A and B into namesTemp
            // to start checked and adds X as an editable row holding "X", giving rows A, B, C, X
            // and no blank row. A null or empty input leaves the list empty, so nothing starts
            // checked.
            String[] names = departmentNames.split("、");
            if (names != null && names.length >= 0) {
                selectedNamesList = Arrays.asList(names);
            }
        }
        List<String> namesTemp = new ArrayList<>();
        if (!CollectionUtils.isEmpty(selectedNamesList)) {
            for (int i = 0; i < selectedNamesList.size(); i++) {
                String name = selectedNamesList.get(i);
                if (!checkedNames.contains(name)) {
                    DepartmentItem item = new DepartmentItem(1, name);
                    item.position = departments.size();
                    departments.add(item);
                    needEdit = true;
                } else {
                    namesTemp.add(name);
                }
            }
        }

        // The blank editable row for a new name is added only when no free-text names came in.
        if (!needEdit) {
            DepartmentItem item = new DepartmentItem(1, "");
            departments.add(item);
        }

        // namesTemp becomes the adapter's checked list, which checkbox clicks later add to and
        // remove from.
        adapter = new DepartmentAdapter(this, departments, namesTemp);
        selectList.setAdapter(adapter);

    }

    @OnClick(R.id.back)
    public void onClick() {
        finish();
    }

    /**
     * The joined string is empty when nothing is selected.
     */
    @OnClick(com.belrebex.hbcy.R.id.right_tv)
    public void oncomplete() {
        Intent intent = new Intent();
        intent.putExtra("data", adapter.joinSelectedNames());
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * type 0 is a known department with a checkbox and type 1 an editable name; the adapter uses
     * type as its view type.
     */
    class DepartmentItem {
        int type;
        String name;
        int position;

        public DepartmentItem(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }

    class DepartmentAdapter extends BaseListAdapter<DepartmentItem> {
        private Context context;
        /**
         * Keyed by list position and filled from the constructor, getView, clicks and typing. A
         * pre-checked row joins the result as soon as the adapter is created.
         */
        private Map<Integer, String> selectedNames = new HashMap<Integer, String>();
        /**
         * Names checked among the known rows; getView sets each checkbox from it, and clicks keep
         * it in step with selectedNames.
         */
        private List<String> checkedNames;
        /**
         * Editable row last touched, -1 before any touch; getView refocuses that row when
         * redrawing it so the cursor survives a rebuild.
         */
        private int focusedPosition = -1;
        private ItemTextWatcher textWatcher = null;

        /**
         * Pre-selects type 0 rows whose name is in checkedList and type 1 rows with text; for rows
         * A, B, C, X with A and B checked the map starts as {0: A, 1: B, 3: X}.
         */
        public DepartmentAdapter(Context context, List<DepartmentItem> equipList, List<String> checkedList) {
            super(context, equipList);
            this.context = context;
            this.checkedNames = checkedList;
            for (int i = 0; i < equipList.size(); i++) {
                DepartmentItem department = equipList.get(i);
                if (department.type == 0 ? checkedList.contains(department.name) : !TextUtils.isEmpty(department.name)) {
                    selectedNames.put(i, department.name);
                }
            }
        }

        @Override
        public Object getItem(int position) {
            return getDepartment(position);
        }

        /**
         * Walks positions 0 to getCount() - 1, counting hits against the map size and putting "、"
         * after all but the last hit: {0: A, 1: B, 3: X} gives "A、B、X", and an empty map gives an
         * empty string.
         */
        public String joinSelectedNames() {
            String names = "";
            if (selectedNames != null && selectedNames.size() > 0) {
                int size = 0;
                for (int i = 0; i < getCount(); i++) {
                    if (selectedNames.get(i) != null) {
                        if (size < selectedNames.size() - 1) {
                            names += selectedNames.get(i) + "、";
                        } else {
                            names += selectedNames.get(i);
                        }
                        size++;
                    }
                }
            }
            return names;
        }

        @Override
        public int getCount() {
            return super.getCount();
        }

        @Override
        public int getViewTypeCount() {
            // Matching DepartmentItem.type, this lets the list recycle a view only into a row of
            // the same type, which getView relies on when it reuses convertView without checking
            // its layout.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            DepartmentItem item = getDepartment(position);
            if (item != null) {
                return item.type;
            }
            return 1;
        }

        /**
         * Returns null past the end rather than throwing; getItemViewType then reports type 1.
         */
        public DepartmentItem getDepartment(int position) {
            if (!CollectionUtils.isEmpty(items) && items.size() > position) {
                return items.get(position);
            }
            return null;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            final DepartmentItem item = items.get(position);
            if (type == 0) {
                if (convertView == null) {
                    convertView = View.inflate(context, com.belrebex.base.R.layout.common_select_item, null);
                }
                View line = ViewHolderUtils.get(convertView, R.id.line);
                TextView nameTv = (TextView) ViewHolderUtils.get(convertView, R.id.name);
                final CheckBox checkBox = (CheckBox) ViewHolderUtils.get(convertView, com.belrebex.base.R.id.check_box);
                checkBox.setVisibility(View.VISIBLE);
                View item_rl = ViewHolderUtils.get(convertView, com.belrebex.base.R.id.item);
                nameTv.setText(item.name);
                // A recycled view carries the previous row's check state, so the state comes from
                // checkedNames; drawing a checked row also puts it back into the map.
                if (checkedNames.contains(item.name)) {
                    checkBox.setChecked(true);
                    selectedNames.put(position, item.name);
                } else {
                    checkBox.setChecked(false);
                }
                // Rebound on every draw so it captures this row's position; the map entry decides
                // the toggle and checkedNames changes with it.
                item_rl.setOnClickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        if (selectedNames.get(position) == null) {
                            checkBox.setChecked(true);
                            selectedNames.put(position, item.name);
                            checkedNames.add(item.name);
                        } else {
                            checkBox.setChecked(false);
                            selectedNames.remove(position);
                            checkedNames.remove(item.name);
                        }
                    }
                });
                // The divider is hidden on the first row only.
                if (position == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            } else {
                if (convertView == null) {
                    convertView = View.inflate(context, com.belrebex.base.R.layout.edit_text_select_item, null);
                }
                View line = ViewHolderUtils.get(convertView, R.id.line);
                final EditText other = (EditText) ViewHolderUtils.get(convertView, R.id.name);
                // The tagged watcher belongs to the row that last used this EditText; removing it
                // before setText stops that call writing this row's text into the other row's
                // entry.
                Object oldWatcher = other.getTag(R.id.name);
                if (oldWatcher instanceof ItemTextWatcher) {
                    other.removeTextChangedListener((ItemTextWatcher) oldWatcher);
                }
                // Set before the new watcher is attached, so drawing does not fire it; a non-empty
                // name is put into the map directly instead.
                other.setText(item.name);
                if (!TextUtils.isEmpty(item.name)) {
                    selectedNames.put(position, item.name);
                }
                textWatcher = new ItemTextWatcher(position, item.name);
                other.addTextChangedListener(textWatcher);
                other.setTag(R.id.name, textWatcher);
                // Records the touched row and returns false so the EditText still takes focus and
                // places the cursor.
                other.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        focusedPosition = position;
                        return false;
                    }
                });
                // The touched row regains focus with the cursor at the end; other rows drop any
                // focus a recycled view may still hold.
                if (focusedPosition == position) {
                    other.requestFocus();
                    other.setSelection(other.getText().length());
                } else {
                    other.clearFocus();
                }

                if (position == 0) {
                    line.setVisibility(View.GONE);
                } else {
                    line.setVisibility(View.VISIBLE);
                }
            }

            return convertView;
        }

        /**
         * Bound to one position: non-empty text replaces that entry in the map and empty text
         * removes it, so clearing a free-text row deselects it.
         */
        class ItemTextWatcher implements TextWatcher {
            int position;
            String text;

            ItemTextWatcher(int position, String text) {
                this.position = position;
                this.text = text;
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s != null & !TextUtils.isEmpty(s.toString())) {
                    selectedNames.put(position, s.toString());
                } else {
                    selectedNames.remove(position);
                }
            }

        }
    }


}
