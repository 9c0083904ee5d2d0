/*
 * Loads to-do events in several shapes: all events as project lists, only unplanned events, and
 * planned events split into pages. Each method builds a new EventParams where one is needed and
 * tags it with a fixed type string. It subscribes the SystemApi request through addSubscrebe and
 * forwards the result to the view method named after the call. The three planned-event methods use
 * one endpoint and differ only in where the page comes from, whether a size is sent, and which
 * view callback gets the page. Every failure is dropped with no toast and no view call.
 */
package com.rallarex.tomatoclock.presenter;

import com.rallarex.basisframe.http.api.SystemApi;
import com.rallarex.basisframe.http.callBack.HttpRxObserver;
import com.rallarex.basisframe.mvp.presenter.RxPresenter;
import com.rallarex.tomatoclock.contract.TodoEventContact;
import com.rallarex.tomatoclock.model.todo.TodoDayModel;
import com.rallarex.tomatoclock.model.todo.TodoProjectModel;
import com.rallarex.tomatoclock.params.EventParams;

import java.util.List;

import javax.inject.Inject;

public class TodoEventPresenter extends RxPresenter<TodoEventContact.IView> implements TodoEventContact.IPresenter {
    private SystemApi systemApi;

    @Inject
    TodoEventPresenter(SystemApi systemApi) {
        this.systemApi = systemApi;
    }

    @Override
    public void getTodoEvent() {
        addSubscrebe(systemApi.getTodoEvent(), new HttpRxObserver<List<TodoProjectModel>>() {

            @Override
            public void onSuccess(List<TodoProjectModel> todoProjectModelList) {
                mView.getTodoEventSuccess(todoProjectModelList);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }

    @Override
    public void getTodoEventByUnPlan() {
        EventParams eventParams = new EventParams();
        // The fixed type value "unplan" is the only field set on this request.
        eventParams.type = "unplan";
        addSubscrebe(systemApi.getTodoEventByUnPlan(eventParams), new HttpRxObserver<List<TodoProjectModel>>() {

            @Override
            public void onSuccess(List<TodoProjectModel> todoProjectModelList) {
                mView.getTodoEventByUnPlanSuccess(todoProjectModelList);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }

    @Override
    public void getTodoEventByPlaned(String page) {
        EventParams eventParams = new EventParams();
        eventParams.type = "bypage";
        // page arrives as a string and is sent as is. No size is set here, unlike the two paging
        // methods below, which fix it at "30".
        eventParams.page = page;
        addSubscrebe(systemApi.getTodoEventByPlaned(eventParams), new HttpRxObserver<TodoDayModel>() {

            @Override
            public void onSuccess(TodoDayModel todoDayModel) {
                mView.getTodoEventByPlanedSuccess(todoDayModel);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }

    @Override
    public void getTodoEventByPlanedLastPage(int pageNumber) {
        EventParams eventParams = new EventParams();
        eventParams.type = "bypage";
        // Appending "" turns the int into its decimal text, for example 3 becomes "3". A negative
        // number passes through as "-3", since nothing here checks it.
        eventParams.page = pageNumber+"";
        // Only the two paging methods send a size, always the string "30".
        eventParams.size = "30";
        addSubscrebe(systemApi.getTodoEventByPlaned(eventParams), new HttpRxObserver<TodoDayModel>() {

            @Override
            public void onSuccess(TodoDayModel todoDayModel) {
                // This request is identical to getTodoEventByPlanedNextPage for the same page
                // number; only the callback tells a backward page from a forward one.
                mView.getTodoEventByPlanedLastPageSuccess(todoDayModel);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }
    @Override
    public void getTodoEventByPlanedNextPage(int pageNumber) {
        EventParams eventParams = new EventParams();
        eventParams.type = "bypage";
        eventParams.page = pageNumber+"";
        eventParams.size = "30";
        addSubscrebe(systemApi.getTodoEventByPlaned(eventParams), new HttpRxObserver<TodoDayModel>() {

            @Override
            public void onSuccess(TodoDayModel todoDayModel) {
                // Forward pages land here. The page number comes from the caller, because this
                // presenter does not track the current page.
                mView.getTodoEventByPlanedNextPageSuccess(todoDayModel);
            }

            @Override
            public void onError(int resultCode, String msg) {

            }
        });
    }
}
