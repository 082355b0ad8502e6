/*
 * Lets the user hand-annotate pages of one or more PDF documents and save the annotations into
 * them. The DocumentMark from the intent lists the documents plus the starting document and page.
 * Each document is fetched through PdfManager and opened with PdfRenderer, and the current page is
 * rendered into a bitmap that a DoodleView draws over. Strokes are kept per page in the static
 * markStacks and exposed to the view through getStrokes and getMode. Rendered page sizes let
 * saving redraw strokes at the same scale. Saved document URLs go into savedUrls, and an exit
 * after saving returns the updated DocumentMark with RESULT_OK.
 */
package com.belrebex.qoffice.biz.autograph;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.Build;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.belrebex.base.core.AppBaseActivity;
import com.belrebex.base.core.BasePresenter2;
import com.belrebex.base.core.util.AppUtils;
import com.belrebex.base.core.widget.dialog.DialogUtils;
import com.belrebex.base.core.util.RxSchedulers;
import com.belrebex.base.core.widget.doodle.DoodleHost;
import com.belrebex.base.core.widget.doodle.DoodleModels;
import com.belrebex.base.core.widget.doodle.DoodleTouchListener;
import com.belrebex.base.core.widget.doodle.DoodleView;
import com.belrebex.base.core.widget.fonticon.FontIcon;
import com.belrebex.base.core.widget.fonticon.FontIconTextView;
import com.belrebex.component.helpers.BitmapUtil;
import com.belrebex.component.helpers.CollectionUtils;
import com.belrebex.component.helpers.ToastUtils;
import com.belrebex.component.helpers.pdf.PdfMark;
import com.belrebex.hbcy.R;
import com.belrebex.qoffice.biz.autograph.presenter.AutographTask;
import com.belrebex.qoffice.biz.autograph.model.DocumentMark;
import com.belrebex.qoffice.biz.autograph.model.PageImgSize;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Stack;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class NativeMarkActivity extends AppBaseActivity implements DoodleHost {

    /**
     * These fields are static, so marks, page sizes and saved URLs outlive this activity and are
     * reused when it is reopened for the same documents. Lists are indexed by document
     * index, then by page index minus 1.
     */
    public static List<List<Stack<DoodleModels.Stroke>>> markStacks;//每页批注
    /**
     * Maps a document index to the URL PdfManager returned after its marks were saved.
     */
    public static HashMap<Integer/*pdfIndex*/, String/*pdfUrl*/> savedUrls = new HashMap<>();//已经保存过的pdf文件
    public static List<List<PageImgSize>> pageSizes;//pdf的每页图片尺寸
    public static List<String> pdfPaths;//pdf文件列表
    /**
     * Set only on an exit that returns RESULT_OK: the current page bitmap merged with the view's
     * marks, or null if no drawing view was created.
     */
    public static Bitmap markBitmap = null;
    @BindView(R.id.fi_write_status)
    FontIconTextView mFiWriteStatus;
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.tv_page_index)
    TextView mTvPageIndex;
    @BindView(R.id.fi_page_left)
    FontIcon mFiPageLeft;
    @BindView(R.id.fi_page_right)
    FontIcon mFiPageRight;
    @BindView(R.id.tv_pdf_index)
    TextView mTvPdfIndex;
    @BindView(R.id.fi_pdf_left)
    FontIcon mFiPdfLeft;
    @BindView(R.id.fi_pdf_right)
    FontIcon mFiPdfRight;
    @BindView(R.id.ll_pdf_left)
    LinearLayout mLlPdfLeft;
    @BindView(R.id.ll_pdf_right)
    LinearLayout mLlPdfRight;
    @BindView(R.id.tv_pdf_left)
    TextView mTvPdfLeft;
    @BindView(R.id.tv_pdf_right)
    TextView mTvPdfRight;
    @BindView(R.id.rl_mark_bottom)
    View mRlMarkBottom;

    private int pageIndex = 1;//当前页码
    private int pdfIndex = 0;//当前pdf序号
    private int pdfCount = 0;//pdf总数
    private int pageCount = 0;//当前pdf总页数
    /**
     * Read from the intent in onCreate, then updated with saved URLs and position before being
     * returned on a saving exit.
     */
    private DocumentMark documentMark;
    /**
     * Every finished touch sets this false, and a successful save sets it true. confirmExit reads
     * it to decide whether to warn.
     */
    private boolean isSaved = true;//当前画板内容已经保存
    private boolean shouldSave = false;//退出时是否保存
    private PdfRenderer pdfRenderer;
    private DoodleView drawView;
    private Bitmap pageBitmap;//当前页作为画板的背景
    private int drawMode = 1;//绘图状态，1：书写，2：可滑动翻页
    /**
     * Both colors are set in initData and applied by updateIndicators, alongside the clickable
     * state of each arrow.
     */
    private int enabledColor;
    private int disabledColor;

    public BasePresenter2 providePresenter() {
        return createPresenter();
    }

    /**
     * The caller sees request code 145. Below Lollipop only a toast is shown and nothing starts,
     * because PdfRenderer needs API 21.
     */
    public static void start(Activity activity, DocumentMark documentMark) {
        if (!AppUtils.isLollipopOrAbove()) {
            ToastUtils.showRes(activity, R.string.no_lollipop);
            return;
        }
        Intent intent = new Intent(activity, NativeMarkActivity.class);
        intent.putExtra("documentMark", documentMark);
        activity.startActivityForResult(intent, 145);

    }

    public AutographTask createPresenter() {
        return new AutographTask();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        documentMark = (DocumentMark) getIntent().getSerializableExtra("documentMark");
        initData();
    }

    private void initData() {
        // With no documents there is nothing to mark, so the activity ends cancelled before any
        // loading.
        if (documentMark.isEmpty()) {
            ToastUtils.show(this, "没有需要签署的公文");
            setResult(Activity.RESULT_CANCELED);
            finish();
            return;
        }

        //文件不一致，清空缓存的标注数据
        if (pdfPaths != null && !pdfPaths.equals(documentMark.getPdfFiles())) {
            // The cached marks belong to a different document list, so all four statics are
            // dropped. The null markStacks then makes the next block rebuild them. List.equals
            // means the same paths in the same order keep earlier strokes.
            pdfPaths = null;
            markStacks = null;
            pageSizes = null;
            savedUrls = null;
        }

        // Creates one empty page list and one empty size list per document. Per-page entries are
        // added only when a document is opened, in onPdfLoaded or reloadPdf.
        if (markStacks == null) {
            markStacks = new ArrayList<>();
            pageSizes = new ArrayList<>();
            pdfPaths = documentMark.getPdfFiles();
            savedUrls = new HashMap<>();
            for (int i = 0; i < documentMark.getPdfSize(); i++) {
                List<Stack<DoodleModels.Stroke>> stacks = new ArrayList<>();
                markStacks.add(stacks);
                List<PageImgSize> sizes = new ArrayList<>();
                pageSizes.add(sizes);
            }
        }

        disabledColor = getResources().getColor(com.belrebex.didi.R.color.c_gray3);
        enabledColor = getResources().getColor(com.belrebex.didi.R.color.c_gray5);

        // pdfIndex is zero-based, while pageIndex is one-based and is turned into a list or
        // renderer index by subtracting 1.
        pdfIndex = documentMark.getPdfIndex();
        pageIndex = documentMark.getPageIndex();
        pdfCount = documentMark.getPdfSize();

        //第一步：加载pdf
        showProgress();
        // The load resolves to a local file path. Success opens the renderer and builds the
        // drawing view, and failure ends the activity.
        disposables.add(PdfManager.loadPdf(documentMark.getUrlByIndex(pdfIndex), this)
                        .compose(RxSchedulers.applySchedulers()).subscribe(path -> onPdfLoaded(path), error -> onLoadError(error))
        );
    }

    private void onPdfLoaded(String path) throws Exception {
        hideProgress();
        pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
        pageCount = pdfRenderer.getPageCount();

        updateIndicators();
        List<Stack<DoodleModels.Stroke>> pageStacks = markStacks.get(pdfIndex);
        List<PageImgSize> sizes = pageSizes.get(pdfIndex);
        // Adds one empty stroke stack and one size entry per page to the current document's lists.
        // getStrokes and renderPage index these by pageIndex minus 1.
        for (int i = 0; i < pageCount; i++) {
            Stack<DoodleModels.Stroke> stack = new Stack<>();
            pageStacks.add(stack);

            PageImgSize size = new PageImgSize();
            sizes.add(size);
        }
        // pageBitmap must exist before the DoodleView is built, because it is passed in as the
        // drawing background.
        renderPage();
        drawView = new DoodleView(this, pageBitmap, this);
        drawView.setTouchListener(new DoodleTouchListener() {
            @Override
            public void onTouchEnd(View v) {
                // The content counts as unsaved after any touch, in either mode.
                isSaved = false;
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mFlContainer.addView(drawView, layoutParams);
    }

    /**
     * A failed first load leaves nothing to show, so the activity ends with RESULT_CANCELED.
     */
    private void onLoadError(Throwable error) throws Exception {
        error.printStackTrace();
        hideProgress();
        ToastUtils.show(this, "下载文件失败，请重试");
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    //渲染当前页
    private void renderPage() {
        // openPage is zero-based, so page 1 is index 0.
        PdfRenderer.Page mCurrentPage = pdfRenderer.openPage(pageIndex - 1);
        int pageWidth = mCurrentPage.getWidth();
        int pageHeight = mCurrentPage.getHeight();

        int viewWidth = mFlContainer.getWidth();
        int viewHeight = mFlContainer.getHeight();
        // When the container has no size yet, the page's own point size is used unscaled.
        // Otherwise the smaller ratio keeps the whole page visible: a 600x800 page in a 1200x1800
        // container gives x=2 and y=2.25, so x is used and the page becomes 1200x1600.
        if (viewWidth != 0 && viewHeight != 0) {
            //按容器大小等比缩放
            float x = (float) viewWidth / (float) pageWidth;
            float y = (float) viewHeight / (float) pageHeight;
            if (x <= y) {
                pageWidth = (int) (mCurrentPage.getWidth() * x);
                pageHeight = (int) (mCurrentPage.getHeight() * x);
            } else {
                pageWidth = (int) (mCurrentPage.getWidth() * y);
                pageHeight = (int) (mCurrentPage.getHeight() * y);
            }
        }

        pageBitmap = Bitmap.createBitmap(pageWidth, pageHeight, Bitmap.Config.ARGB_8888);
        Canvas tempcanvas = new Canvas(pageBitmap);
        // PdfRenderer draws onto the existing bitmap content, so the white fill gives transparent
        // page areas a white background.
        tempcanvas.drawColor(Color.WHITE);
        tempcanvas.drawBitmap(pageBitmap, 0, 0, null);

        Rect rect = new Rect(0, 0, pageWidth, pageHeight);
        mCurrentPage.render(pageBitmap, rect, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        // PdfRenderer allows one open page at a time, so the page is closed before another can be
        // opened.
        mCurrentPage.close();

        // Records the rendered size so saveMarks can build a mark bitmap matching the image the
        // strokes were drawn on.
        PageImgSize size = pageSizes.get(pdfIndex).get(pageIndex - 1);
        size.width = pageWidth;
        size.height = pageHeight;
    }

    /**
     * Keeps the same DoodleView and swaps only its background bitmap.
     */
    private void refreshPage() {
        renderPage();
        drawView.setBitmap(pageBitmap);
    }

    /**
     * direction tells onSwitchError how to undo the pdfIndex change: 1 comes from prevPdf and 2
     * from nextPdf.
     */
    private void loadPdf(int direction) {
        showProgressDialog(false);
        disposables.add(PdfManager.loadPdf(documentMark.getUrlByIndex(pdfIndex), this)
                .compose(RxSchedulers.applySchedulers()).subscribe(path -> reloadPdf(path), error -> onSwitchError(direction, error))
        );
    }

    /**
     * The old renderer is closed before the new one opens, and the new document always starts on
     * page 1.
     */
    private void reloadPdf(String path) throws Exception {
        hideProgress();
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
        pdfRenderer = new PdfRenderer(ParcelFileDescriptor.open(new File(path), ParcelFileDescriptor.MODE_READ_ONLY));
        pageIndex = 1;
        pageCount = pdfRenderer.getPageCount();
        updateIndicators();

        List<Stack<DoodleModels.Stroke>> pageStacks = markStacks.get(pdfIndex);
        List<PageImgSize> sizes = pageSizes.get(pdfIndex);
        // Page entries are added only when the lists are empty, so a document visited earlier
        // keeps its strokes and sizes.
        if (pageStacks.size() == 0 || sizes.size() == 0) {//keep status
            for (int i = 0; i < pageCount; i++) {
                Stack<DoodleModels.Stroke> stack = new Stack<>();
                pageStacks.add(stack);

                PageImgSize size = new PageImgSize();
                sizes.add(size);
            }
        }
        renderPage();
        drawView.setBitmap(pageBitmap);
    }


    /**
     * Reverts the index change made before loading. For example, nextPdf moves 2 to 3 with
     * direction 2, and a failure subtracts 1 to give 2 again. The renderer still holds the
     * previous document.
     */
    private void onSwitchError(int direction, Throwable error) throws Exception {

        error.printStackTrace();
        hideProgress();
        ToastUtils.show(this, "下载文件失败，请重试");

        if (direction == 1) {
            pdfIndex += 1;
        } else {
            pdfIndex -= 1;
        }
    }

    /**
     * Document arrows are disabled on the first and last document, and page arrows on the first
     * and last page. onSlide checks this clickable state.
     */
    private void updateIndicators() {
        mTvPdfIndex.setText((pdfIndex + 1) + "/" + pdfCount);
        mTvPageIndex.setText(pageIndex + "/" + pageCount);

        if (pdfIndex == 0) {
            mFiPdfLeft.setTextColor(disabledColor);
            mTvPdfLeft.setTextColor(disabledColor);
            mLlPdfLeft.setClickable(false);
        } else {
            mFiPdfLeft.setTextColor(enabledColor);
            mTvPdfLeft.setTextColor(enabledColor);
            mLlPdfLeft.setClickable(true);
        }

        if (pdfIndex == (pdfCount - 1)) {
            mFiPdfRight.setTextColor(disabledColor);
            mTvPdfRight.setTextColor(disabledColor);
            mLlPdfRight.setClickable(false);
        } else {
            mFiPdfRight.setTextColor(enabledColor);
            mTvPdfRight.setTextColor(enabledColor);
            mLlPdfRight.setClickable(true);
        }

        if (pageIndex == 1) {
            mFiPageLeft.setTextColor(disabledColor);
            mFiPageLeft.setClickable(false);
        } else {
            mFiPageLeft.setTextColor(enabledColor);
            mFiPageLeft.setClickable(true);
        }

        if (pageIndex == pageCount) {
            mFiPageRight.setTextColor(disabledColor);
            mFiPageRight.setClickable(false);
        } else {
            mFiPageRight.setTextColor(enabledColor);
            mFiPageRight.setClickable(true);
        }
    }

    /**
     * Returns null with a toast when any level is missing or out of range. Otherwise it returns
     * the stored stack itself, so changes to it change markStacks directly.
     */
    @Override
    public Stack<DoodleModels.Stroke> getStrokes() {
        if (markStacks == null) {
            ToastUtils.show(this, "sPdfPaths is null");
            return null;
        }

        if (pdfIndex < 0 || pdfIndex >= markStacks.size()) {
            ToastUtils.show(this, "mPdfIndex invalid :" + pdfIndex);
            return null;
        }

        List<Stack<DoodleModels.Stroke>> strokeList = markStacks.get(pdfIndex);
        if (strokeList == null) {
            ToastUtils.show(this, "listStacks is null ");
            return null;
        }

        if (pageIndex < 1 || pageIndex > strokeList.size()) {
            ToastUtils.show(this, "mPageIndex invalid :" + pageIndex);
            return null;
        }

        return strokeList.get(pageIndex - 1);
    }

    @Override
    public int getMode() {
        return drawMode;
    }

    /**
     * Slides are ignored in writing mode (1). In slide mode, direction 1 goes to the next page and
     * 2 to the previous one, each only if the matching arrow is clickable.
     */
    @Override
    public void onSlide(int direction) {
        if (drawMode == 1) {
            return;
        }

        if (direction == 1) {
            if (mFiPageRight.isClickable()) {
                nextPage();
            }
        } else if (direction == 2) {
            if (mFiPageLeft.isClickable()) {
                prevPage();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The renderer holds the opened file descriptor, so it is closed with the activity.
        if (pdfRenderer != null) {
            pdfRenderer.close();
        }
    }

    /**
     * Saves only the current document. Pages with no strokes, or with no recorded size because
     * they were never rendered, are skipped. If no page qualifies, runnable runs at once with no
     * save and no change to isSaved.
     */
    private void saveMarks(Runnable runnable) {
        //第一步：创建合成图
        List<Stack<DoodleModels.Stroke>> stacks = markStacks.get(pdfIndex);
        List<PdfMark> pages = new ArrayList<>();//总共保存出来的批注文件页
        for (int i = 0; i < stacks.size(); i++) {
            Stack<DoodleModels.Stroke> stack = stacks.get(i);
            if (stack.isEmpty()) {
                continue;//没有手迹
            }

            PageImgSize size = pageSizes.get(pdfIndex).get(i);
            if (size == null || size.width == 0) {
                continue;//出错
            }

            // A fresh ARGB_4444 bitmap starts transparent, so the mark image holds only the ink at
            // the rendered page size.
            Bitmap pageBitmap = Bitmap.createBitmap(size.width, size.height, Bitmap.Config.ARGB_4444);
            Canvas canvas = new Canvas(pageBitmap);
            PaintFlagsDrawFilter filter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            canvas.setDrawFilter(filter);

            Iterator<DoodleModels.Stroke> iter = stack.iterator();
            while (iter.hasNext()) {
                DoodleModels.Stroke stroke = iter.next();
                canvas.drawPath(stroke.path, PdfManager.createStrokePaint());
            }

            // Page numbers here are one-based, so list index i becomes i + 1.
            final PdfMark page = new PdfMark(i + 1, 0, 0, pageBitmap);
            pages.add(page);
        }

        if (pages.size() > 0) {
            showProgressDialog(false);
            //第二步：保存合成图
            disposables.add(PdfManager.markAndCachePdf(this, documentMark.getUrlByIndex(pdfIndex), pages)
                    .compose(RxSchedulers.applySchedulers()).subscribe(url -> onMarksSaved(runnable, url),
                    error -> onSaveError(error)));
        } else {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Sets shouldSave, so any later exit that does not discard returns RESULT_OK with the saved
     * URL. runnable then continues the navigation or exit that triggered the save.
     */
    private void onMarksSaved(Runnable runnable, String url) throws Exception {
        hideProgress();
        ToastUtils.showRes(this, com.belrebex.base.R.string.save_success);

        //保存成功，将新的公文的url加入savedUrls,就可以到的保存后的签署文件
        savedUrls.put(pdfIndex, url);
        isSaved = true;
        shouldSave = true;
        if (runnable != null) {
            runnable.run();
        }
    }

    /**
     * runnable is not run, so the save-then-navigate or save-then-exit step stops on the current
     * document.
     */
    private void onSaveError(Throwable error) throws Exception {
        hideProgress();
        ToastUtils.showRes(this, com.belrebex.base.R.string.disk_save_error);
    }

    @OnClick({R.id.fi_write_status, R.id.fi_undo, R.id.fi_clear, R.id.txt_save, R.id.ll_pdf_left, R.id.ll_pdf_right, R.id.fi_page_left, R.id.fi_page_right, com.belrebex.didi.R.id.back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.belrebex.didi.R.id.back:
                confirmExit();
                break;
            case R.id.fi_write_status:
                // Toggles between slide mode (2) and writing mode (1). The brand color marks
                // writing mode.
                if (drawMode == 2) {
                    drawMode = 1;
                    mFiWriteStatus.setIconTextColor(getResources().getColor(com.belrebex.didi.R.color.c_brand));
                } else {
                    drawMode = 2;
                    mFiWriteStatus.setIconTextColor(getResources().getColor(com.belrebex.didi.R.color.c_dark));
                }
                break;
            case R.id.fi_undo:
                drawView.undo();
                break;
            case R.id.fi_clear:
                drawView.clear();
                break;
            case R.id.txt_save:
                // Exits only after the save completes, or at once if there is nothing to save.
                saveMarks(() -> saveAndExit());
                break;
            case R.id.ll_pdf_left:
                // Ignores the click at the first document; otherwise the current marks are saved
                // before switching.
                if (pdfIndex <= 0) {
                    return;
                }
                saveMarks(() -> prevPdf());
                break;
            case R.id.ll_pdf_right:
                if (pdfIndex >= pdfCount - 1) {
                    return;
                }
                saveMarks(() -> nextPdf());
                break;
            case R.id.fi_page_left:
                prevPage();
                break;
            case R.id.fi_page_right:
                nextPage();
                break;
            default:
                break;
        }
    }

    private void saveAndExit() {
        shouldSave = true;
        finishWithResult();
    }

    private void prevPdf() {
        // The index changes before loading. If the load fails, onSwitchError with direction 1 adds
        // it back.
        pdfIndex -= 1;
        loadPdf(1);
    }

    private void nextPdf() {
        pdfIndex += 1;
        loadPdf(2);
    }

    private void prevPage() {
        // Already on the first page, so nothing changes.
        if (pageIndex <= 1) {
            return;
        }

        pageIndex -= 1;
        updateIndicators();
        refreshPage();
    }

    private void nextPage() {
        // The bound is pageCount + 1.
        if (pageIndex >= (pageCount + 1)) {
            return;
        }

        pageIndex += 1;
        updateIndicators();
        refreshPage();
    }

    @Override
    public void onBackPressed() {
        confirmExit();
    }

    //弹出对话框询问是否退出
    private void confirmExit() {
        // Warns only when the current page has strokes and the last touch has not been saved. The
        // size check comes first so get(pageIndex - 1) stays in range. Unsaved strokes on other
        // pages do not trigger the dialog.
        if (!CollectionUtils.isEmpty(markStacks)
                && markStacks.get(pdfIndex).size() >= pageIndex
                && !markStacks.get(pdfIndex).get(pageIndex - 1).isEmpty()
                && !isSaved) {
            DialogUtils.showConfirmDialog(this, "还有未保存的标注，确认退出吗?", () -> discardAndExit());
        } else {
            finishWithResult();
        }
    }

    private void discardAndExit() {
        shouldSave = false;
        finishWithResult();
    }

    //退出
    private void finishWithResult() {
        // shouldSave is true after a successful save or a save-and-exit, and false after a
        // discard.
        if (shouldSave) {
            if (!CollectionUtils.isMapEmpty(savedUrls)) {
                documentMark.updateUrls(savedUrls);
                // Refreshes the static pdfPaths from the updated mark, so the next open compares
                // equal and keeps the cached strokes.
                pdfPaths = documentMark.getPdfFiles();
            }
            documentMark.setPageIndex(pageIndex);
            documentMark.setPdfIndex(pdfIndex);
            // Without a drawing view there is no page to merge, so markBitmap is cleared.
            markBitmap = drawView != null ? BitmapUtil.mergeBitmaps(pageBitmap, drawView.getMarkBitmap()) : null;

            Intent intent = new Intent();
            intent.putExtra("documentMark", documentMark);
            setResult(Activity.RESULT_OK, intent);
        } else {
            // A cancelled result tells the caller to keep its own DocumentMark unchanged.
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_native_mark;
    }
}
