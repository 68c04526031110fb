/*
 * Shows the user's feedback conversation in a pull-to-refresh list and lets them post a new
 * message of at most 50 characters. onCreate builds the views, wires the listeners and loads page
 * 1. The pull-down and load-more callbacks wait one second, then reset or advance the shared page
 * counter and reload. Every server reply comes back through onResponse: a list reply rebuilds or
 * extends feedbackList, recomputes hasMore and picks parentId, and a post reply clears the input
 * and reloads page 1. Posting reads the trimmed text in onClick and sends it with the current
 * parentId.
 */
package com.zalrolix.vip.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrolix.vip.user.R;
import com.zalrolix.vip.user.adapter.FeedbackAdapter;
import com.zalrolix.vip.user.request.ApiEndpoint;
import com.zalrolix.vip.user.request.CommonSend;
import com.zalrolix.vip.user.request.RequestType;
import com.zalrolix.vip.user.util.AppConstants;
import com.zalrolix.vip.user.util.JsonUtil;
import com.zalrolix.vip.user.util.NetworkUtil;
import com.zalrolix.vip.user.util.SpUtil;
import com.zalrolix.vip.user.util.StatusBarUtil;
import com.zalrolix.vip.user.util.ToastUtil;
import com.zalrolix.vip.user.view.refreshlayout.BGARefreshLayout;
import com.zalrolix.vip.user.view.refreshlayout.DelayedRunner;
import com.zalrolix.vip.user.view.refreshlayout.RefreshViewHolder;
import com.zalrolix.vip.user.webservice.response.BaseResponse;
import com.zalrolix.vip.user.webservice.response.FeedBackListbean;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.entity.StringEntity;

public class FeedbackActivity extends DatePickerActivity implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {

    private View backView;
    private BGARefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private FeedbackAdapter adapter;
    RelativeLayout publishLayout;
    EditText commentEdit;
    RelativeLayout bottomLayout;
    /**
     * One-based page index sent with each list request; set to 1 on refresh and after posting,
     * incremented on load-more, so it must be set before loadFeedbackList runs.
     */
    int page = 1;
    /**
     * Entries gathered across pages and handed to the adapter; cleared only when a page-1 reply
     * arrives.
     */
    private List<FeedBackListbean.DataEntity> feedbackList = new ArrayList<>();
    /**
     * True after a reply that returned a full page; load-more does nothing while it is false.
     */
    private boolean hasMore = false;
    /**
     * Entries of the latest list reply whose auto flag is 2; rebuilt on each reply and only its
     * first element is read.
     */
    private List<FeedBackListbean.DataEntity> autoList = new ArrayList<>();
    /**
     * Thread id sent with a new post, derived in onResponse from autoList; 0 when the latest reply
     * had no auto entry.
     */
    int parentId;
    /**
     * Trimmed input captured on the publish click; sendFeedback reads it from here.
     */
    private String content;
    private Handler handler = new Handler();

    @Override
    public void onClick(View v) {
        // Only the back icon and the publish layout are registered with this listener, in
        // initListeners.
        switch (v.getId()) {
            case R.id.image_left:
                finish();
                break;
            case R.id.rel_publish:
                // Captured before sendFeedback because sendFeedback takes the text from the field,
                // not from a parameter.
                content = commentEdit.getText().toString().trim();
                sendFeedback();
                break;

        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // After one second the spinner stops and page 1 is requested; the old rows stay on screen
        // until that reply clears and replaces them.
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                FeedbackActivity.this.refreshLayout.endRefreshing();
                page = 1;
                loadFeedbackList();
            }
        }, 1000);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        DelayedRunner.runDelayed(new Runnable() {
            @Override
            public void run() {
                FeedbackActivity.this.refreshLayout.endRefreshing();
                // When the last reply was a short page nothing is requested, so the page counter
                // stays where it is.
                if (hasMore) {
                    page++;
                    loadFeedbackList();
                    ToastUtil.show(FeedbackActivity.this, "加载更多");
                }
            }
        }, 1000);
        return false;
    }


    /**
     * One callback for both request types; a failed request is ignored, so the list and the input
     * stay as they were.
     */
    public void onResponse(String result, boolean isRequestSuccess, RequestType requestType) {
        if (isRequestSuccess) {
            // Every successful reply is first read as a BaseResponse, both to save a refreshed
            // access token and to check the result code.
            BaseResponse br = JsonUtil.fromJson(result, BaseResponse.class,
                    65537);
            if (br.getAccessToken() != null) {
                SpUtil.putString(AppConstants.ACCESS_TOKEN, br.getAccessToken(), this);
            }
            Log.e("反馈列表 ==", result);
            // Code 0 is handled per request type; any other code only shows the server's message.
            if (br.getCode() == 0) {
                switch (requestType) {
                    case FEEDBACK_LIST:
                        FeedBackListbean feedBackListbean = JsonUtil.fromJson(result, FeedBackListbean.class,
                                65537);
                        if (feedBackListbean != null) {
                            // Cleared first so parentId reflects only this reply's entries.
                            if (autoList != null && !autoList.isEmpty()) {
                                autoList.clear();
                            }
                            if (feedBackListbean.getData() != null) {
                                for (FeedBackListbean.DataEntity dataEntity : feedBackListbean.getData()) {
                                    if (dataEntity.getAuto() == 2) {
                                        autoList.add(dataEntity);
                                    }
                                }
                                // The first auto entry decides the thread: with id 12 and parentId
                                // 0 the result is 12 (it is the root); with parentId 7 the result
                                // is 7. Each page reply repeats this, so loading page 2 takes
                                // parentId from page 2 alone.
                                if (!autoList.isEmpty()) {
                                    if (autoList.get(0).getParentId() == 0) {
                                        parentId = autoList.get(0).getId();
                                    } else {
                                        parentId = autoList.get(0).getParentId();
                                    }
                                } else {
                                    parentId = 0;
                                }

                                // Page 1 replaces the list; later pages append to it.
                                if (page == 1) {
                                    feedbackList.clear();
                                }
                                if (feedBackListbean != null && feedBackListbean.getData() != null) {
                                    feedbackList.addAll(feedBackListbean.getData());

                                    adapter.setData(feedbackList);

                                    // A page shorter than PAGE_SIZE is taken as the last one and
                                    // sets hasMore false, while a full page keeps load-more
                                    // active. When the gathered list is empty, hasMore keeps its
                                    // previous value.
                                    if (feedbackList.size() > 0) {
                                        hasMore = true;
                                        if (feedBackListbean.getData().size() < AppConstants.PAGE_SIZE) {
                                            hasMore = false;
                                        } else {
                                            hasMore = true;
                                        }
                                    }
                                }
                            }
                        }
                        break;
                    // Clearing the input also greys out and disables publish through
                    // CommentTextWatcher. Reloading page 1 brings in the new message.
                    case addUserFeedback:
                        ToastUtil.show(this, "发表成功");
                        commentEdit.setText("");
                        hideKeyboard(this);
                        page = 1;
                        loadFeedbackList();
                        break;
                }
            } else {
                ToastUtil.show(this, br.getMessage());
            }
        }

    }

    private void initViews() {
        context = this;
        ((TextView) findViewById(R.id.bar_title)).setText(R.string.feed_back);
        View rightImage = findViewById(R.id.image_right);
        rightImage.setVisibility(View.GONE);
        backView = findViewById(R.id.image_left);
        backView.setVisibility(View.VISIBLE);
        refreshLayout = (BGARefreshLayout) findViewById(R.id.refresh_layout);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        adapter = new FeedbackAdapter(this);
        publishLayout = (RelativeLayout) findViewById(R.id.rel_publish);
        commentEdit = (EditText) findViewById(R.id.edit_comment);
        bottomLayout = (RelativeLayout) findViewById(R.id.rel_buttom);
        ((TextView) findViewById(R.id.tv_publish)).setTextColor(getResources().getColor(R.color.gray_50));
        // Publish starts grey and disabled; CommentTextWatcher switches it on once there is text.
        publishLayout.setEnabled(false);
        commentEdit.addTextChangedListener(new CommentTextWatcher());
        // The keyboard request is posted to the handler, so it runs after this setup finishes.
        showKeyboard(commentEdit);
        commentEdit.setInputType(InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        commentEdit.setSingleLine(false);
        commentEdit.setHorizontallyScrolling(false);
        commentEdit.setFocusable(true);
    }

    /**
     * Keeps the publish button in step with the input and caps the input at maxLength characters.
     */
    class CommentTextWatcher implements TextWatcher {
        private int currentLength = 0;
        private int maxLength = 50;
        private CharSequence lastText;
        private int selectionStart;
        private int selectionEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the text as it stands after the change, for the length check in
            // afterTextChanged.
            lastText = s;

        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s == null) {
                return;
            }
            currentLength = s.length();

            // Any non-empty text, even spaces only, enables publish; the text is trimmed only when
            // publish is clicked.
            if (currentLength > 0) {
                ((TextView) findViewById(R.id.tv_publish)).setTextColor(getResources().getColor(R.color.comm_gold_txt));
                publishLayout.setEnabled(true);
            } else {
                ((TextView) findViewById(R.id.tv_publish)).setTextColor(getResources().getColor(R.color.gray_50));
                publishLayout.setEnabled(false);
            }
            selectionStart = commentEdit.getSelectionStart();
            selectionEnd = commentEdit.getSelectionEnd();
            // Over the limit, the character before the cursor is removed. For example, typing a
            // 51st character at the end deletes that character and leaves 50. setText runs this
            // watcher again, and the shorter text then passes the check.
            if (lastText.length() > maxLength) {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionEnd;
                commentEdit.setText(s);
                // setText后调用setSelection方法让光标的位置正确
                commentEdit.setSelection(tempSelection);
                ToastUtil.show(FeedbackActivity.this, "评论字数过多");
            }
        }
    }

    private void initListeners() {
        backView.setOnClickListener(this);
        publishLayout.setOnClickListener(this);
        // The second argument turns on the load-more footer; the holder's stickiness colour and
        // image are set before it is attached to the layout.
        RefreshViewHolder refreshViewHolder = new RefreshViewHolder(this, true);
        refreshViewHolder.setStickinessColor(R.color.color_stickness);
        refreshViewHolder.setStickinessImage(R.mipmap.bga_refresh_stickiness);
        refreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Sends both refresh and load-more callbacks to this activity.
        refreshLayout.setDelegate(this);
        refreshLayout.setIsShowLoadingMoreView(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);
        refreshLayout.setLoadMoreEnable(true);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Sends the current page and PAGE_SIZE as query parameters with no body. The reply returns to
     * onResponse tagged FEEDBACK_LIST.
     */
    private void loadFeedbackList() {
        String[] paramKeys = new String[]{AppConstants.PAGE_INDEX_KEY, AppConstants.PAGE_SIZE_KEY};
        String[] paramValues = new String[]{String.valueOf(page), String.valueOf(AppConstants.PAGE_SIZE)};
        CommonSend.getInstance(this).send(null, ApiEndpoint.API_GetMyFeedBackList, paramKeys,
                paramValues, this, RequestType.FEEDBACK_LIST);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Views must exist before initListeners attaches to them, and the adapter must be in place
        // before the first reply calls setData.
        initViews();
        initListeners();
        loadFeedbackList();
        StatusBarUtil.setStatusBar(this);
    }

    //弹出键盘
    public void showKeyboard(final EditText editText) {
        // A zero-delay post still defers the call until the current main-thread work is done.
        // toggleSoftInput flips the keyboard state, so it shows only if the keyboard was hidden.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (editText != null) {
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0,
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }, 0);
    }


    public  void  sendFeedback(){
        // Without a network only a toast is shown; content stays as captured and the input is not
        // cleared.
        if (!NetworkUtil.isNetworkAvailable(this)) {
            ToastUtil.show(this, "没有网络！");
            return;
        }
        // The JSON body carries the text, the thread id from the last list reply, and a fixed type
        // of 1.
        Map<String, Object> paraMap = new HashMap<>();
        paraMap.put(AppConstants.FEEDBACK_CONTENT_KEY, content);
        paraMap.put(AppConstants.PARENT_ID_KEY, parentId);
        paraMap.put(AppConstants.FEEDBACK_TYPE_KEY, 1);
        Log.i("feedbackContent", content);
        Log.i("parentId", parentId+"");
        StringEntity entity = null;
        try {
            // Sent as a UTF-8 JSON entity; if the encoding is refused, the stack trace is printed
            // and nothing is sent.
            entity = new StringEntity(JsonUtil.toJson(paraMap), "utf-8");

            CommonSend.getInstance(this).send(entity, ApiEndpoint.API_AddUserFeedback, null,
                    null, this, RequestType.addUserFeedback);

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
}
