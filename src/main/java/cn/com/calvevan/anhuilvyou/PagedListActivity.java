/*
 * Base for list screens that fetch data one page at a time in the background. startLoading
 * installs a scroll listener and runs a PageLoadTask. The task's loadInBackground derives the next
 * page number from lastLoadedPage and calls the subclass's loadPage. onResult then copies paging
 * figures from a DataList into the fields and passes the result on to onPageLoaded. stopLoading
 * cancels the task and resets every paging field, so loading starts again from page 1.
 */
package cn.com.calvevan.anhuilvyou;

import android.content.Context;
import android.util.Log;
import android.widget.ListView;

import cn.com.calvevan.anhuilvyou.task.BaseAsyncTask;
import cn.com.calvevan.anhuilvyou.data.base.DataList;
import cn.com.calvevan.anhuilvyou.data.base.Result;
import cn.com.calvevan.anhuilvyou.data.base.Summary;

import java.util.ArrayList;

/**
 * A enhanced activity, extends {@link ImageLoaderActivity} activity
 * to achieve paging operation.
 */
public abstract class PagedListActivity extends ImageLoaderActivity {
    
    // "model" properties.
    protected PageLoadTask loadTask = null; // 加载异步任务
    protected ListView listView = null;     // 列表对象
    /**
     * Page currently requested. It runs ahead of lastLoadedPage only while a request is pending.
     */
    protected int loadingPage = 0;          // 加载当前页
    protected int lastLoadedPage = 0;       // 最后已经载入的页面
    /**
     * Starts at 1 so that the first page may be loaded. After each successful page it is replaced
     * by DataList.getTotal().
     */
    protected int totalPages = 1;           // 总页数
    protected int totalCount = 0;           // 条目总数
    /**
     * Increases by the limit of each successful DataList, not by the number of rows actually
     * received.
     */
    protected int loadedCount = 0;
    
    protected ArrayList<Summary> summaries = null;
    
    protected String TAG = "PPLOG";
    
    public abstract Result loadPage(Context context, int page, int pageSize);
    
    public abstract void onPageLoaded(Result result);
    
    /**
     * A task is started only when loadTask is null. Otherwise only the scroll listener is
     * replaced.
     */
    protected void startLoading() {
        
        listView.setOnScrollListener(new PagedListScrollListener(this));
        
        if (loadTask == null) {
            loadTask = new PageLoadTask(this);
            loadTask.execute();
        }
    }
    
    /**
     * The task is cancelled with interruption allowed. The fields then return to their initial
     * values: pages 0, total pages 1, counts 0, and no summaries.
     */
    protected void stopLoading() {
        
        if (loadTask != null && !loadTask.isCancelled()) {
            loadTask.cancel(true);
        }
        
        loadTask = null;
        loadingPage = 0;
        lastLoadedPage = 0;
        totalPages = 1;
        totalCount = 0;
        loadedCount = 0;
        if (summaries != null) {
            summaries.clear();
            summaries = null;
        }
    }
    
    protected void logDebug(String locator, String msg) {
        
        Log.d("PPLOG", locator + "----------------->" + msg);
    }
    
    protected class PageLoadTask extends BaseAsyncTask<Void, Void, Result> {
    
        public PageLoadTask(Context context) {
            
            super(context, false);
        }

        @Override
        public Result loadInBackground(Void... params) {
            
            Result result = null;
            // Only load the next page when no newer page is pending and more pages remain
            if (loadingPage > lastLoadedPage || lastLoadedPage >= totalPages) {
                return result;
            } else {
                // Example: with lastLoadedPage 2 and totalPages 5, page 3 is requested. Once
                // lastLoadedPage reaches 5, the method returns null without loading anything.
                loadingPage = lastLoadedPage + 1;
                
                logDebug("LoadTask", "mLoadingPage=" + loadingPage);
                
                result = loadPage(context, loadingPage, pageSize);
                // A failed page is asked for again by the next load.
                if (result == null || !result.isSuccess()) {
                    loadingPage = lastLoadedPage;
                }
            }
            return result;
        }
        
        @Override
        protected void onResult(Result result) {
        
            super.onResult(result);
            // Failed or empty results skip onPageLoaded; loadInBackground has already let a failed
            // page be asked for again.
            if (result == null || !result.isSuccess()) {
                return;
            }
            // Results that are not a DataList still reach onPageLoaded, but they leave the paging
            // fields unchanged.
            if (result instanceof DataList) {
                DataList dataList = (DataList)result;
                totalPages = dataList.getTotal();
                // The page number reported by the result becomes the base for the next
                // loadInBackground.
                lastLoadedPage = dataList.getCurrentPage();
                totalCount = dataList.getDataCount();
                loadedCount += dataList.getLimit();
            }
            onPageLoaded(result);
        }
        
    }
}
