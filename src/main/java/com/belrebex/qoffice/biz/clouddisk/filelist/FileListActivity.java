/*
 * Shows one cloud-disk directory level as a filterable, sortable list and routes user actions on
 * it either to other screens or to a FileListPresenter. The presenter is built in onCreate from
 * the intent's org, share type, share and directory ids. Whenever loadFiles runs, it reads the
 * current sort and type filter back through getSortType and getFileType. Results arrive through
 * the FileListCallback methods, which refill the fileList the adapter draws from. Each full load
 * also returns optType and apFlag, which decide the bottom menu, the create-folder button and the
 * per-file menu entries. Child screens report back through onActivityResult, where the request
 * code picks a reload, an in-place patch of fileList or an upload of picked paths.
 */
package com.belrebex.qoffice.biz.clouddisk.filelist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.sankuai.waimai.router.Router;
import com.belrebex.base.R;
import com.belrebex.base.core.util.FileIconUtils;
import com.belrebex.base.core.widget.ActionSheet;
import com.belrebex.base.core.widget.dialog.CommonDialog;
import com.belrebex.base.core.widget.designtablayout.TabLayout;
import com.belrebex.base.core.widget.emptyview.StandardEmptyView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.swipeback.SwipeBackActivity;
import com.belrebex.base.qoffice.analytics.Analytics;
import com.belrebex.base.qoffice.event.AnalyticsEvents;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.FileUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.core.eventbus.EventCloudDisk;
import com.belrebex.core.services.CoreManager;
import com.belrebex.base.core.widget.dialog.ListDialog;
import com.belrebex.qoffice.biz.clouddisk.ChunkReader;
import com.belrebex.qoffice.biz.clouddisk.CloudDiskManager;
import com.belrebex.qoffice.biz.clouddisk.CreateDirActivity;
import com.belrebex.qoffice.biz.clouddisk.CreateOrRenameActivity;
import com.belrebex.qoffice.biz.clouddisk.download.DownloadFileActivity;
import com.belrebex.qoffice.biz.clouddisk.filelist.adapter.FileListAdapter;
import com.belrebex.qoffice.biz.clouddisk.filelist.adapter.FileViewHolder;
import com.belrebex.qoffice.biz.clouddisk.index.DiskIndexActivity;
import com.belrebex.qoffice.biz.clouddisk.index.SpaceSetting;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileInfoVo;
import com.belrebex.qoffice.biz.clouddisk.model.DiskFileState;
import com.belrebex.qoffice.biz.clouddisk.search.DiskSearchActivity;
import com.belrebex.qoffice.biz.clouddisk.select.DiskSelectDirOrFileActivity;
import com.belrebex.qoffice.biz.clouddisk.widget.FilterTabLayout;
import com.belrebex.qoffice.biz.im.SelectChatActivity;
import com.belrebex.qoffice.biz.login.LoginActivity;
import com.belrebex.qoffice.biz.login.data.AccountManager;
import com.belrebex.qoffice.biz.selectfile.DiskUploadSelectActivity;
import com.belrebex.qoffice.biz.selector.MultiPictureSelectorActivity;
import com.belrebex.qoffice.biz.selector.MultiVideoSelectorActivity;
import com.belrebex.qoffice.biz.task.tasklist.other.WrapContentLinearLayoutManager;
import com.belrebex.router.service.MailService;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * One instance is the listener for the refresh layout, the type tabs, the presenter, the adapter
 * and the document filter tabs, so all shared state lives in the fields below.
 */
public class FileListActivity extends SwipeBackActivity implements SwipeRefreshLayout.OnRefreshListener, TabLayout
		.OnTabSelectedListener, FileListContract.FileListCallback, FileListAdapter.ItemActionListener,
		FilterTabLayout.OnFilterSelectedListener {

	/**
	 * These views are bound by ButterKnife.bind in onCreate and stay null until setContentView and
	 * bind have both run.
	 */
	@BindView(R.id.recycler_view)
	RecyclerView recyclerView;
	@BindView(R.id.tab_layout)
	TabLayout tabLayout;
	@BindView(R.id.emptyview)
	StandardEmptyView emptyView;
	@BindView(com.belrebex.didi.R.id.back)
	FontIcon back;
	@BindView(com.belrebex.didi.R.id.title)
	TextView titleTv;
	@BindView(com.belrebex.didi.R.id.help_iv)
	FontIcon helpIv;
	@BindView(R.id.action_search)
	FontIcon actionSearch;
	@BindView(com.belrebex.hbcy.R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	@BindView(com.belrebex.hbcy.R.id.doc_tab_layout)
	FilterTabLayout docTabLayout;
	@BindView(com.belrebex.hbcy.R.id.create_dir_tv)
	View createDirTv;
	@BindView(com.belrebex.hbcy.R.id.bottom_menu_layout)
	View bottomMenuLayout;
	@BindView(com.belrebex.hbcy.R.id.ap_tip)
	View apTip;

	private FileListAdapter adapter;
	private FileListPresenter presenter;
	private ListDialog uploadDialog;
	private ListDialog fileMenuDialog;
	/**
	 * Holds the selected type tab (0 to 6), or the type chosen in docTabLayout after
	 * onFilterSelected. The presenter reads it through getFileType, and onFilesLoaded hands it to
	 * the adapter.
	 */
	private int fileTypeIndex = 0;
	/**
	 * Read by the presenter through getSortType. showMoreMenu offers only the other order: 1 shows
	 * the time-sort entry, which sets 0, and 0 shows the name-sort entry, which sets 1.
	 */
	private int sortType = 0;
	/**
	 * startForShare passes 1, startForOrg passes 2, and a missing extra reads as 0. Value 2
	 * selects the org-only paths for folder creation, the empty hint and the file menus.
	 */
	private int shareType;
	private long orgId;
	private long shareId;
	private long dirId;
	/**
	 * This list is shared with the adapter by reference, so callbacks clear and refill it in place
	 * instead of assigning a new list.
	 */
	private List<DiskFileInfoVo> fileList = new ArrayList<>();
	private boolean isLoadedAll = false;
	/**
	 * Set by every onFilesLoaded. It shows apTip, is passed to CreateDirActivity and, for editors
	 * in an org space, switches files to the safe menu.
	 */
	private boolean apFlag = false;
	private CommonDialog deleteDialog;
	/**
	 * Permission level from the last load. Values 1 to 3 allow editing and folder creation, 4
	 * keeps the bottom menu without folder creation, and anything else hides it.
	 * ChunkReader.hasEditPermission also checks it against a file's uid.
	 */
	private int optType;
	/**
	 * Decides only whether showMoreMenu offers the edit entry; applyOptType rewrites it on each
	 * load.
	 */
	private boolean canEdit = true;

	/**
	 * Opens the root of an org space. dirId and shareId stay 0, so the title comes from the local
	 * store and search is shown.
	 */
	public static void startForOrg(Context context, long orgId) {
		Intent intent = new Intent(context, FileListActivity.class);
		intent.putExtra("orgId", orgId);
		intent.putExtra("shareType", 2);
		context.startActivity(intent);
	}

	/**
	 * Opens the share root. With orgId 0 and no name, the title is also looked up from the local
	 * store.
	 */
	public static void startForShare(Context context) {
		Intent intent = new Intent(context, FileListActivity.class);
		intent.putExtra("shareType", 1);
		context.startActivity(intent);
	}

	/**
	 * Starts for result with code 556, which onActivityResult answers with a reload. Because
	 * finish always sets RESULT_OK, the parent list refreshes on every return from a subfolder.
	 */
	public static void startForDir(Activity activity, String dirName, long orgId, long dirId, long shareId,
								   int shareType) {
		Intent intent = new Intent(activity, FileListActivity.class);
		intent.putExtra("name", dirName);
		intent.putExtra("orgId", orgId);
		intent.putExtra("dirId", dirId);
		intent.putExtra("shareId", shareId);
		intent.putExtra("shareType", shareType);
		activity.startActivityForResult(intent, 556);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(com.belrebex.hbcy.R.layout.activity_file_index);
		ButterKnife.bind(this);
		de.greenrobot.event.EventBus.getDefault().register(this);
		// Missing extras read as 0; dirId 0 is treated as the root and shareType 0 as neither
		// share nor org.
		orgId = getIntent().getLongExtra("orgId", 0);
		shareType = getIntent().getIntExtra("shareType", 0);
		shareId = getIntent().getLongExtra("shareId", 0);
		dirId = getIntent().getLongExtra("dirId", 0);
		String dirName = getIntent().getStringExtra("name");

		// Only startForDir passes a name; root screens look their title up from the ids.
		if (TextUtils.isEmpty(dirName)) {
			dirName = CoreManager.getInstance().getCloudDiskLocalStore().getDisplayName(this, orgId, shareType, shareId, dirId);
		}
		titleTv.setText(dirName);

		// Search is offered only at the root; any subfolder hides it.
		if (dirId != 0) {
			actionSearch.setVisibility(View.GONE);
		} else {
			actionSearch.setVisibility(View.VISIBLE);
		}

		// The presenter must exist before the adapter, because the adapter receives
		// presenter.isSafeOpened() once at construction.
		presenter = new FileListPresenter(this, orgId, shareType, shareId, dirId);
		recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
		adapter = new FileListAdapter(this, this, presenter.isSafeOpened(), fileList);
		recyclerView.setAdapter(adapter);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
			}
		});
		refreshLayout.setOnRefreshListener(this);

		docTabLayout.setAction(this);
		// onTabSelected maps positions 0 to 6 one to one onto fileTypeIndex, so the order of these
		// addTab calls fixes the filter codes. Position 1 also reveals docTabLayout.
		tabLayout.addTab(tabLayout.newTab().setText(com.belrebex.hbcy.R.string.disk_file_index_all));
		tabLayout.addTab(tabLayout.newTab().setText(com.belrebex.hbcy.R.string.disk_file_index_word));
		tabLayout.addTab(tabLayout.newTab().setText(com.belrebex.hbcy.R.string.disk_file_index_pic));
		tabLayout.addTab(tabLayout.newTab().setText(com.belrebex.hbcy.R.string.disk_file_index_zip));
		tabLayout.addTab(tabLayout.newTab().setText(com.belrebex.hbcy.R.string.disk_file_index_video));
		tabLayout.addTab(tabLayout.newTab().setText(com.belrebex.hbcy.R.string.disk_file_index_audio));
		tabLayout.addTab(tabLayout.newTab().setText(com.belrebex.hbcy.R.string.disk_file_index_other));
		tabLayout.addOnTabSelectedListener(this);
		// The first load passes true, as do pull-to-refresh and some result paths. Sort, tab and
		// filter changes pass false.
		presenter.loadFiles(true);

		// Each bindClick routes the view's clicks into onClick below.
		bindClick(findViewById(com.belrebex.didi.R.id.back), this);
		bindClick(findViewById(com.belrebex.hbcy.R.id.create_dir_tv), this);
		bindClick(findViewById(com.belrebex.didi.R.id.help_iv), this);
		bindClick(findViewById(R.id.action_search), this);
		bindClick(findViewById(R.id.action_more), this);
		bindClick(findViewById(com.belrebex.hbcy.R.id.upload_tv), this);

		// The hint depends only on shareType, so setting it once here is enough.
		refreshEmptyHint();
	}

	private void refreshEmptyHint() {
		if (shareType == 1) {
			emptyView.setSubTitle(getString(com.belrebex.hbcy.R.string.disk_user_data_empty));
		} else if (shareType == 2) {
			emptyView.setSubTitle(getString(com.belrebex.hbcy.R.string.disk_public_share_empty));
		} else {
			emptyView.setSubTitle(getString(com.belrebex.hbcy.R.string.disk_list_empty));
		}
	}

	/**
	 * Called from onFilesLoaded with the level returned by the presenter. For example, optType 4
	 * keeps the bottom menu, hides createDirTv and drops the edit entry from showMoreMenu. optType
	 * 0 hides the bottom menu but leaves createDirTv as it was.
	 */
	public void applyOptType(int optType) {
		adapter.setListMode(optType);
		this.optType = optType;
		switch (optType) {
			case 1:
			case 2:
			case 3:
				canEdit = true;
				bottomMenuLayout.setVisibility(View.VISIBLE);
				createDirTv.setVisibility(View.VISIBLE);
				break;
			case 4:
				bottomMenuLayout.setVisibility(View.VISIBLE);
				canEdit = false;
				createDirTv.setVisibility(View.GONE);
				break;
			default:
				bottomMenuLayout.setVisibility(View.GONE);
				canEdit = false;
				break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Handles the views wired with bindClick in onCreate. Folder creation goes to
	 * CreateDirActivity with apFlag in org spaces (shareType 2) and to CreateOrRenameActivity
	 * otherwise.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case com.belrebex.didi.R.id.back:
				onBackPressed();
				break;
			case com.belrebex.hbcy.R.id.create_dir_tv:
				if (shareType == 2) {
					CreateDirActivity.start(this, orgId, dirId, apFlag);
				} else {
					CreateOrRenameActivity.startCreate(this, orgId, shareType, shareId, dirId, false);
				}
				break;
			case com.belrebex.hbcy.R.id.upload_tv:
				showUploadChooser();
				break;
			case R.id.action_search:
				DiskSearchActivity.start(this, shareId, shareType, orgId);
				break;
			case R.id.action_more:
				showMoreMenu(v);
				break;
			default:
				break;
		}
	}

	/**
	 * Rebuilds the sheet from the current state on each open. Clicks are matched by title rather
	 * than index, because the edit entry is present only when canEdit is true. For example, with
	 * canEdit false and sortType 0 the sheet holds just the name-sort entry at index 0, and
	 * tapping it sets sortType to 1 and reloads.
	 */
	private void showMoreMenu(View fromView) {
		final List<ActionSheet.ActionItem> actions = new ArrayList<>();
		if (canEdit) {
			actions.add(new ActionSheet.ActionItem("", getString(R.string.edit)));
		}

		if (sortType == 1) {
			actions.add(new ActionSheet.ActionItem("", getString(com.belrebex.hbcy.R.string.disk_sort_by_time)));
		} else {
			actions.add(new ActionSheet.ActionItem("", getString(com.belrebex.hbcy.R.string.disk_sort_by_name)));
		}

		final ActionSheet actionSheet = new ActionSheet(this, actions);
		DebouncingOnClickListener listener = new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				// The sheet stores each entry's index in its view tag, which indexes back into
				// actions.
				int position = (int) v.getTag();
				String actionStr = actions.get(position).title;

				if (actionStr.equals(getString(R.string.edit))) {//文档编辑
					FileEditActivity.start(FileListActivity.this, orgId, shareType, shareId, dirId, 0);
				} else if (actionStr.equals(getString(com.belrebex.hbcy.R.string.disk_sort_by_time))) {
					sortType = 0;
					presenter.loadFiles(false);
				} else if (actionStr.equals(getString(com.belrebex.hbcy.R.string.disk_sort_by_name))) {
					sortType = 1;
					presenter.loadFiles(false);
				}
				actionSheet.dismiss();
			}
		};
		actionSheet.setItemClickListener(listener);

		actionSheet.show(fromView, this);
	}

	/**
	 * Position 0 picks pictures (code 10001), 1 videos (10004) and 2 files (1000), each launch
	 * passing 9. onActivityResult turns the returned path arrays into presenter.searchFiles calls.
	 */
	private void showUploadChooser() {
		uploadDialog = new ListDialog(this, getResources().getString(R.string.upload_file), getResources()
				.getStringArray(R
						.array
						.upload), new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				switch (position) {
					case 0:
						MultiPictureSelectorActivity.startForResult(FileListActivity.this, 0, 10001, 9);
						break;
					case 1:
						MultiVideoSelectorActivity.startForResult(FileListActivity.this, 10004, 9);
						break;
					case 2:
						DiskUploadSelectActivity.startForResult(FileListActivity.this, 9, 1000);
						break;
					default:
						break;
				}
				uploadDialog.dismiss();
			}
		});
		uploadDialog.show();
	}

	@Override
	public void onTabSelected(TabLayout.Tab tab) {
		// Scrolling to the top first makes the reloaded list start at its first row. A position
		// outside 0 to 6 keeps the old fileTypeIndex but still reloads.
		recyclerView.scrollToPosition(0);
		switch (tab.getPosition()) {
			case 0:
				fileTypeIndex = 0;
				break;
			case 1:
				fileTypeIndex = 1;
				break;
			case 2:
				fileTypeIndex = 2;
				break;
			case 3:
				fileTypeIndex = 3;
				break;
			case 4:
				fileTypeIndex = 4;
				break;
			case 5:
				fileTypeIndex = 5;
				break;
			case 6:
				fileTypeIndex = 6;
				break;
			default:
				break;
		}
		updateDocTab();
		presenter.loadFiles(false);
	}

	/**
	 * The document sub-filter shows only on tab 1. Once it is used, onFilterSelected overwrites
	 * fileTypeIndex with its own type.
	 */
	private void updateDocTab() {
		if (fileTypeIndex == 1) {
			docTabLayout.setVisibility(View.VISIBLE);
		} else {
			docTabLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onTabUnselected(TabLayout.Tab tab) {

	}

	@Override
	public void onTabReselected(TabLayout.Tab tab) {

	}

	@Override
	public void onItemLongClick(DiskFileInfoVo info) {
		// Permission depends on both optType and the file's uid. A finished file opens the editor
		// with its own id, while any other status passes 0, the same value the edit entry of
		// showMoreMenu uses.
		if (ChunkReader.hasEditPermission(optType, info.uid)) {
			long fileId = 0;
			if (info.status == DiskFileState.FINISHED.value()) {
				//修改文件
				fileId = info.id;
			} else {
				//上传中的文件,新建
				fileId = 0;
			}
			FileEditActivity.start(this, orgId, shareType, shareId, dirId, fileId);
		} else {
			showToast("您无权编辑");
		}
	}

	/**
	 * A folder opens another FileListActivity one level down. A non-image file opens the viewer
	 * alone, and all viewer results return under code 500.
	 */
	@Override
	public void onItemClick2(DiskFileInfoVo info) {
		if (info.isDir) {
			FileListActivity.startForDir(this, info.name, info.orgId, info.id, info.shareId, info.shareType);
		} else {
			String ext = FileUtils.getFileExtension(info.name);
			if (FileIconUtils.IMAGE_TYPES.contains(ext)) {
				// Collects every image in list order and uses the tapped one's index among them.
				// For example, [a.doc, b.jpg, c.png] with c.png tapped gives [b.jpg, c.png] and
				// position 1.
				ArrayList<DiskFileInfoVo> imageList = new ArrayList<>();
				int position = 0;
				for (int i = 0; i < fileList.size(); i++) {
					if (FileIconUtils.IMAGE_TYPES.contains(FileUtils.getFileExtension(fileList.get(i).name))) {
						// Matching uses equals, so position stays 0 if no image equals the tapped
						// info.
						if (fileList.get(i).equals(info)) {
							position = imageList.size();
						}
						// Every image handed to the viewer carries the current optType.
						fileList.get(i).optType = optType;
						imageList.add(fileList.get(i));
					}
				}
				DownloadFileActivity.startForResultList(this, orgId, shareType, shareId, imageList, position, 500);
			} else {
				info.optType = optType;
				DownloadFileActivity.startForResultWithInfo(this, orgId, shareType, shareId, info, 500);
			}
		}
	}

	@Override
	public void onMoreClick(final DiskFileInfoVo fileInfo, FileViewHolder holder) {
		showFileActions(fileInfo, holder);
	}

	@Override
	public void onItemSelected(DiskFileInfoVo info) {
		confirmDelete(info);
	}

	@Override
	public void onItemMoreAction(DiskFileInfoVo info, FileViewHolder fileViewHolder) {
		// Forwards to the presenter together with the row's holder.
		presenter.prepareUpload(info, fileViewHolder);
	}

	@Override
	public void onFileSafeToggle(DiskFileInfoVo info, boolean state) {
		presenter.setFileStarred(info, state);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Anything other than RESULT_OK is ignored. Codes 113, 555, 556, 997 and 998 only reload
		// with the current sort and filter.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
				case 113:
				case 555:
				case 556:
					presenter.loadFiles(false);
					break;
				case 1001:
					// Code 1001 copies isSafe onto the first folder with the same id and redraws,
					// without a reload. A missing extra changes nothing.
					DiskFileInfoVo info = (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo");
					if (info != null) {
						for (DiskFileInfoVo item : fileList) {
							if (item.isDir && item.getId() == info.getId()) {
								item.isSafe = info.isSafe;
								adapter.notifyDataSetChanged();
								break;
							}
						}
					}
					break;
				case 998:
				case 997:
					presenter.loadFiles(false);
					break;
				// This is the viewer opened from onItemClick2. A del_fileid extra deletes the
				// matching rows through the presenter. Otherwise a returned info patches the row's
				// name and time in place, and with neither a full reload runs.
				case 500:
					long fileId = -1;
					if (data != null) {
						fileId = data.getLongExtra("del_fileid", -1);
						DiskFileInfoVo i = null;
						if (data.hasExtra("diskFileInfoVo")) {
							i = (DiskFileInfoVo) data.getSerializableExtra("diskFileInfoVo");
						}

						// -1 is also the default when no id came back, so it means no deletion. An
						// id with no matching row deletes nothing.
						if (fileId != -1) {
							List<DiskFileInfoVo> delList = new ArrayList<>();
							for (DiskFileInfoVo f : fileList) {
								if (f.getId() == fileId) {
									delList.add(f);
								}
							}
							if (CollectionUtils.isNotEmpty(delList)) {
								presenter.deleteFiles(delList);
							}
						} else {
							if (i != null) {
								replaceFileInfo(i);
							} else {
								presenter.loadFiles(true);
							}
						}
					} else {
						presenter.loadFiles(true);
					}
					break;
				case 1000:
					// Paths from all three pickers go to searchFiles with true.
					String[] paths = data.getStringArrayExtra("paths");
					presenter.searchFiles(paths, true);
					break;
				case 10001:
					String[] bitmapUrls = data.getStringArrayExtra("bitmapUrls");
					presenter.searchFiles(bitmapUrls, true);
					break;
				case 10004:
					String[] VideoUrls = data.getStringArrayExtra("VideoUrls");
					presenter.searchFiles(VideoUrls, true);
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Sets fileTypeIndex directly to the sub-type, so the presenter no longer sees the tab's index
	 * 1.
	 */
	@Override
	public void onFilterSelected(int type) {
		fileTypeIndex = type;
		recyclerView.scrollToPosition(0);
		presenter.loadFiles(false);
	}

	/**
	 * Shows the empty view only while fileList is empty; every callback that changes the list
	 * calls it afterwards.
	 */
	private void updateEmptyView() {
		if (CollectionUtils.isEmpty(fileList)) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
	}

	/**
	 * A file whose status is not FINISHED gets only the delete entry. Otherwise the entries depend
	 * on folder or file, shareType, edit permission, safe mode and apFlag.
	 */
	private void showFileActions(final DiskFileInfoVo fileInfo, final FileViewHolder holder) {
		String[] menuItems;
		if (fileInfo.status != DiskFileState.FINISHED.value()) {
			menuItems = new String[]{getString(com.belrebex.hbcy.R.string.disk_menu_del)};
		} else {
			List<String> items = null;
			// Org folders give editors the full folder menu and admins without edit permission a
			// reduced one, both headed by the manager-setting entry. Other users get no entries.
			// Outside org spaces, only editors get the folder menu.
			if (fileInfo.isDir) {
				if (shareType == 2) {
					if (ChunkReader.hasEditPermission(optType, fileInfo.uid)) {
						items = new ArrayList<>(Arrays.asList(getResources().getStringArray(com.belrebex.hbcy.R.array
								.item_more_dir)));
						items.add(0, getString(com.belrebex.hbcy.R.string.disk_manager_setting));
					} else if (fileInfo.isAdmin) {
						items = new ArrayList<>(Arrays.asList(getResources().getStringArray(com.belrebex.hbcy.R.array
								.item_more_dir_cant_edit)));
						items.add(0, getString(com.belrebex.hbcy.R.string.disk_manager_setting));
					}
				} else {
					if (ChunkReader.hasEditPermission(optType, fileInfo.uid)) {
						items = new ArrayList<>(Arrays.asList(getResources().getStringArray(com.belrebex.hbcy.R.array
								.item_more_dir)));
					}
				}
			} else {
				if (ChunkReader.hasEditPermission(optType, fileInfo.uid)) {
					if (shareType == 2) {
						// For an editor in an org space with safe mode on, the safe menu is used.
						// Otherwise apFlag or a safe file selects the safe menu, and a leading
						// entry toggles the file's safe mode. For example, a safe file with apFlag
						// false gets the safe menu headed by the turn-off entry.
						if (presenter.isSafeOpened()) {
							items = new ArrayList<>(Arrays.asList(getResources().getStringArray(com.belrebex.hbcy.R.array
									.item_more_file_safe)));
						} else {
							if (apFlag || fileInfo.isSafe) {
								items = new ArrayList<>(Arrays.asList(getResources().getStringArray(com.belrebex.hbcy.R
										.array.item_more_file_safe)));
							} else {
								items = new ArrayList<>(Arrays.asList(getResources().getStringArray(com.belrebex.hbcy.R
										.array.item_more_file)));
							}
							if (fileInfo.isSafe) {
								items.add(0, getString(com.belrebex.hbcy.R.string.disk_safe_mode_off));
							} else {
								items.add(0, getString(com.belrebex.hbcy.R.string.disk_safe_mode_on));
							}
						}
					} else {
						items = new ArrayList<>(Arrays.asList(getResources().getStringArray(com.belrebex.hbcy.R.array
								.item_more_file)));
					}
				} else {
					// Non-editors get the read-only menu only in an org space where safe mode,
					// apFlag and the file's safe flag are all off; in every other case the list
					// stays null.
					if (shareType == 2 && !presenter.isSafeOpened() && !apFlag && !fileInfo.isSafe) {
						items = new ArrayList<>(Arrays.asList(getResources().getStringArray(com.belrebex.hbcy.R.array
								.item_more_file_only_read)));
					}
				}
			}

			// A null or empty list becomes an empty array, so the dialog still opens showing the
			// name and creator with no entries.
			if (CollectionUtils.isNotEmpty(items)) {
				menuItems = new String[items.size()];
				items.toArray(menuItems);
			} else {
				menuItems = new String[0];
			}
		}

		// The creator subtitle appears only when a user name is known; otherwise it is empty.
		String creator = "";
		if (!TextUtils.isEmpty(fileInfo.userName)) {
			creator = "创建人：" + fileInfo.userName;
		}
		fileMenuDialog = new ListDialog(this, fileInfo.name, creator, menuItems, new AdapterView
				.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
				// Each tapped entry is identified by comparing its text with each action's string
				// resource. This keeps the dispatch independent of which array supplied the menu
				// and of leading entries shifting positions.
				if (menuItems == null || menuItems.length == 0) {
					return;
				}

				if (menuItems[position].equals(getString(com.belrebex.hbcy.R.string.disk_menu_del))) {
					confirmDelete(fileInfo);
				} else if (menuItems[position].equals(getString(com.belrebex.hbcy.R.string.disk_menu_send_im))) {
					Analytics.onEvent(AnalyticsEvents.CLICK_DISK_SEND_IM);
					SelectChatActivity.startWithFile(FileListActivity.this, fileInfo);
				} else if (menuItems[position].equals(getString(com.belrebex.hbcy.R.string.disk_menu_rename))) {
					CreateOrRenameActivity.startRename(FileListActivity.this, orgId, shareType, shareId, fileInfo.id, fileInfo.isDir, fileInfo.name, false);
				} else if (menuItems[position].equals(getString(com.belrebex.hbcy.R.string.disk_menu_send_mail))) {//发送到邮箱
					sendByMail(fileInfo);
				} else if (menuItems[position].equals(getString(com.belrebex.hbcy.R.string.disk_menu_move))) {
					ArrayList<DiskFileInfoVo> selectedList = new ArrayList<>();
					selectedList.add(fileInfo);
					DiskSelectDirOrFileActivity.startForShare(FileListActivity.this, orgId, shareType, shareId, dirId,
							selectedList);
				} else if (menuItems[position].equals(getString(com.belrebex.hbcy.R.string.disk_menu_copy))) {
					DiskIndexActivity.startWithFile(FileListActivity.this, orgId, fileInfo);
				} else if (menuItems[position].equals(getString(com.belrebex.hbcy.R.string.disk_manager_setting))) {
					SpaceSetting.start(FileListActivity.this, orgId, fileInfo.id);
				} else if (menuItems[position].equals(getString(com.belrebex.hbcy.R.string.disk_safe_mode_off))) {
					// Both safe-mode toggles pass the row's holder to the presenter together with
					// the file.
					presenter.changeSafeState(false, fileInfo, holder);
				} else if (menuItems[position].equals(getString(com.belrebex.hbcy.R.string.disk_safe_mode_on))) {
					presenter.changeSafeState(true, fileInfo, holder);
				}
				fileMenuDialog.dismiss();
			}
		});
		fileMenuDialog.show();
	}

	@Override
	public void onFilesLoaded(boolean apFlag, int optType, List<DiskFileInfoVo> list) {
		// apFlag and optType are refreshed before the rows, so menus built afterwards use the new
		// level.
		this.apFlag = apFlag;
		this.optType = optType;
		applyOptType(optType);
		apTip.setVisibility(apFlag ? View.VISIBLE : View.GONE);

		fileList.clear();
		fileList.addAll(list);
		adapter.setFileType(fileTypeIndex);
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	@Override
	public void onFilesUpdated(List<DiskFileInfoVo> list) {
		fileList.clear();
		fileList.addAll(list);
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	@Override
	public void onFilesDeleted(List<DiskFileInfoVo> list) {
		// removeAll matches by equals, so only rows equal to the returned objects are dropped.
		fileList.removeAll(list);
		adapter.notifyDataSetChanged();
		showToast(getString(com.belrebex.hbcy.R.string.disk_del_success));
		updateEmptyView();
	}

	@Override
	public void onFilesChanged(List<DiskFileInfoVo> list) {
		// Hides a progress dialog, then reloads with the current sort and filter.
		hideProgressDialog();
		presenter.loadFiles(false);
	}

	@Override
	public void onFileStateChanged(DiskFileInfoVo info) {
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFileRemoved(DiskFileInfoVo info) {
		fileList.remove(info);
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	/**
	 * Sending needs a local path; without one, a toast is shown instead. A file over 20 * 1024 *
	 * 1024 = 20,971,520 bytes is refused. Otherwise the router's "mail" service gets the path and
	 * name, and nothing happens if none is registered. A path whose file does not exist still goes
	 * to mail.
	 */
	private void sendByMail(DiskFileInfoVo fileInfo) {
		String filePath = fileInfo.getFilePath();
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists() && file.length() > 20 * 1024 * 1024) {
				ToastUtils.show(this, getString(R.string.most_send_mail_file_size));
			} else {
				MailService mailService = Router.getService(MailService.class, "mail");
				if (mailService != null) {
					mailService.startActivityAddAttachment(this, filePath, fileInfo.getName());
				}
			}
		} else {
			showToast(getString(R.string.download_disk_file));
		}
	}

	@Override
	public void showMessage(String msg) {
		showToast(msg);
	}

	@Override
	public String getLoginUserId() {
		return AccountManager.getInstance().getUserId();
	}

	@Override
	public void showRelogin() {
		LoginActivity.start(this);
	}

	/**
	 * Closes the delete confirmation, if one was ever created, once the presenter starts deleting.
	 */
	@Override
	public void beginDelete() {
		if (deleteDialog != null) {
			deleteDialog.dismiss();
		}
	}

	/**
	 * Sets isLoadedAll to true, hides the bottom menu and empties the list, which shows the empty
	 * view.
	 */
	@Override
	public void clearFiles() {
		isLoadedAll = true;
		bottomMenuLayout.setVisibility(View.GONE);
		fileList.clear();
		adapter.notifyDataSetChanged();
		updateEmptyView();
	}

	@Override
	public int getSortType() {
		return sortType;
	}

	@Override
	public int getFileType() {
		return fileTypeIndex;
	}

	@Override
	public FileListAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Marks the first row with the same id as ERROR; an empty list or no match changes nothing.
	 */
	@Override
	public void onUploadFailed(DiskFileInfoVo info) {
		if (CollectionUtils.isNotEmpty(fileList)) {
			for (DiskFileInfoVo item : fileList) {
				if (item.id == info.id) {
					item.status = DiskFileState.ERROR.value();
					adapter.notifyDataSetChanged();
					break;
				}
			}
		}
	}

	/**
	 * After 400 ms the spinner is stopped before the load starts, so it does not wait for the
	 * result.
	 */
	@Override
	public void onRefresh() {
		refreshLayout.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (refreshLayout.isRefreshing()) {
					refreshLayout.setRefreshing(false);
				}
				presenter.loadFiles(true);
			}
		}, 400);
	}

	/**
	 * Copies only name and time onto the first row with the same id. The adapter redraws even when
	 * no row matched.
	 */
	public void replaceFileInfo(DiskFileInfoVo fileInfoVo) {
		for (DiskFileInfoVo item : fileList) {
			if (item.id == fileInfoVo.id) {
				item.name = fileInfoVo.name;
				item.time = fileInfoVo.time;
				break;
			}
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void finish() {
		// Every exit reports RESULT_OK, so a parent list that opened this screen with code 556
		// always reloads.
		setResult(RESULT_OK);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the register call in onCreate; without it the bus would keep a reference to
		// the destroyed activity.
		de.greenrobot.event.EventBus.getDefault().unregister(this);
	}

	/**
	 * The dialog is stored in deleteDialog so beginDelete can also close it. A file not yet
	 * FINISHED has its task removed through CloudDiskManager and is dropped from the list
	 * directly. A finished one goes to presenter.deleteFiles, whose onFilesDeleted callback then
	 * removes it.
	 */
	public void confirmDelete(final DiskFileInfoVo fileInfo) {
		deleteDialog = new CommonDialog(FileListActivity.this, new CommonDialog.OnConfirmListener() {
			@Override
			public void onConfirm() {
				deleteDialog.dismiss();

				if (fileInfo.status != DiskFileState.FINISHED.value()) {
					CloudDiskManager.getInstance().removeTask(fileInfo, true);
					fileList.remove(fileInfo);
					adapter.notifyDataSetChanged();
					updateEmptyView();
				} else {
					List<DiskFileInfoVo> files = new ArrayList<>();
					files.add(fileInfo);
					presenter.deleteFiles(files);
				}
			}
		});

		deleteDialog.setConfirmText(getString(com.belrebex.hbcy.R.string.disk_del_confirm));
		deleteDialog.setCancelText(getString(R.string.cancel));
		deleteDialog.setTitleAndDesc("", getString(
				fileInfo.isDir ? com.belrebex.hbcy.R.string.disk_del_dir_tip : com.belrebex.hbcy.R.string.disk_del_file_tip
		));
		deleteDialog.show();
	}

	/**
	 * greenrobot EventBus finds subscribers by onEvent method names, so this method is what lets
	 * the register call in onCreate accept the activity. Its body takes no action on
	 * EventCloudDisk events.
	 */
	public void onEventMainThread(EventCloudDisk eventCloudDisk) {

	}

}
