package com.rallarex.tomatoclock.contract;

import com.rallarex.basisframe.mvp.view.IBaseView;
import com.rallarex.tomatoclock.model.todo.TodoDayModel;
import com.rallarex.tomatoclock.model.todo.TodoProjectModel;

import java.util.List;

public interface TodoEventContact {

    interface IPresenter {
        void getTodoEvent();

        void getTodoEventByPlaned(String currentDate);

        void getTodoEventByUnPlan();

        void getTodoEventByPlanedNextPage(int page);

        void getTodoEventByPlanedLastPage(int page);

    }

    /**
     * Every callback is an empty default method, so a view overrides only those for the requests
     * it makes. A callback left unimplemented drops its result without notice.
     */
    interface IView extends IBaseView {

        default void getTodoEventSuccess(List<TodoProjectModel> todoProjectRespones){
        }

        default void getTodoEventByPlanedLastPageSuccess(TodoDayModel todoDayModel){
        }

        default void getTodoEventByPlanedNextPageSuccess(TodoDayModel todoDayModel){
        }

        default void getTodoEventByPlanedSuccess(TodoDayModel todoDayModel){
        }

        default void getTodoEventByUnPlanSuccess(List<TodoProjectModel> todoProjectResponeList){
        }
    }

}
