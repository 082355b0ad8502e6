/*
 * Shows the user's custom smiles in a four-column grid and deletes picked ones in edit mode. The
 * smiles and selected lists are handed to the adapter and refilled in place. setEditMode resets
 * the selection, switches the adapter mode, relabels the edit button, shows or hides delete and
 * reloads from the IM message repository. In edit mode a tap toggles a smile in the selection. A
 * successful delete calls setEditMode(false), which reloads the grid without the deleted smiles.
 */
package com.belrebex.qoffice.biz.im;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belrebex.base.core.db.entity.CustomSmileEntity;
import com.belrebex.base.core.util.DataCallback;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.app.DataRegistry;
import com.belrebex.qoffice.biz.im.adapter.CustomSmileEditAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's own smiles in a grid; in edit mode the picked ones are deleted.
 */
public class CustomSmileActivity extends SwipeBackActivity {

    private final List<CustomSmileEntity> smiles = new ArrayList<>();
    private final List<CustomSmileEntity> selected = new ArrayList<>();
    private CustomSmileEditAdapter adapter;
    private TextView editView;
    private View deleteView;

    public static void start(Context context) {
        context.startActivity(new Intent(context, CustomSmileActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_custom_smile;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initBack();
        RecyclerView grid = (RecyclerView) findViewById(com.belrebex.base.R.id.recycler_view);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CustomSmileEditAdapter(this, smiles, selected, this::onSmileClick);
        grid.setAdapter(adapter);
        editView = (TextView) findViewById(R.id.custom_smile_edit);
        editView.setOnClickListener(v -> setEditMode(!adapter.isEditMode()));
        deleteView = findViewById(R.id.custom_smile_delete);
        deleteView.setOnClickListener(v -> deleteSelected());
        setEditMode(false);
    }

    private void loadSmiles() {
        // The list is cleared and refilled rather than replaced, so the adapter keeps working on
        // the same list object.
        smiles.clear();
        smiles.addAll(DataRegistry.getInstance().getImMessageRepository().getSmiles());
        adapter.notifyDataSetChanged();
    }

    private void setEditMode(boolean edit) {
        selected.clear();
        // Mode 1 is used for edit and 0 otherwise.
        adapter.setMode(edit ? 1 : 0);
        editView.setText(edit ? R.string.finish : R.string.edit_menu_title);
        deleteView.setVisibility(edit ? View.VISIBLE : View.GONE);
        loadSmiles();
    }

    private void onSmileClick(View view) {
        // The tag holds the clicked item's position as an Integer; the size check skips a position
        // beyond the current list.
        int position = (Integer) view.getTag();
        if (adapter.isEditMode() && position < smiles.size()) {
            CustomSmileEntity smile = smiles.get(position);
            // remove returns false when the smile was not selected, so one tap selects it and the
            // next tap deselects it.
            if (!selected.remove(smile)) {
                selected.add(smile);
            }
            adapter.notifyItemChanged(position);
        }
    }

    private void deleteSelected() {
        if (selected.isEmpty()) {
            return;
        }
        // Deletion goes by icon id: two picked smiles with icon ids 5 and 9 send [5, 9].
        ArrayList<Long> ids = new ArrayList<>();
        for (CustomSmileEntity smile : selected) {
            ids.add(smile.getIconId());
        }
        DataRegistry.getInstance().getImMessageRepository().deleteSmiles(ids, new DataCallback<Void>() {
            @Override
            public void onDataReceived(Void data) {
                // Leaving edit mode clears the selection and reloads, so the grid shows what the
                // repository still holds.
                setEditMode(false);
            }
        });
    }
}
