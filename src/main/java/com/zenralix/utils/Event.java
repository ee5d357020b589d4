/*
 * Groups small payload classes that components pass to each other as events. Every field is public
 * and final and is set only by the constructor. Three classes carry no fields, so only their type
 * tells the receiver what happened.
 */
package com.zenralix.utils;

import android.view.View;

public class Event {


    public static class FilePathEvent {
        public final String filePath;

        public FilePathEvent(String filePath) {
            this.filePath = filePath;
        }
    }

    /**
     * position is stored as given with no range check here, so receivers must validate it against
     * their own list sizes.
     */
    public static class PagePositionEvent {
        public final int position;

        public PagePositionEvent(int position) {
            this.position = position;
        }
    }

    public static class ChildClickEvent {
        /**
         * Holds a reference to the clicked View itself, alongside its position.
         */
        public final View view;
        public final int position;

        public ChildClickEvent(View view, int position) {
            this.view = view;
            this.position = position;
        }
    }

    public static class MainItemChangeEvent {//主页

        public final int position;

        public MainItemChangeEvent(int position) {
            this.position = position;
        }
    }

    public static class MinePolicyItemChangeEvent {

        public final int position;

        public MinePolicyItemChangeEvent(int position) {
            this.position = position;
        }
    }

    /**
     * type is a free-form string, and nothing here restricts its values.
     */
    public static class ChangeEvent {
        public final String type;

        public ChangeEvent(String type) {
            this.type = type;
        }
    }

    /**
     * refresh carries the flag exactly as given, and what true or false means is left to the
     * receiver.
     */
    public static class RefreshDataEvent {
        public final boolean refresh;

        public RefreshDataEvent(boolean refresh) {
            this.refresh = refresh;
        }
    }

    public static class ProductItemChangeEvent {//产品

        public final int position;

        public ProductItemChangeEvent(int position) {
            this.position = position;
        }
    }

    public static class GetFreeItemChangeEvent {//领取

        public final int position;

        public GetFreeItemChangeEvent(int position) {
            this.position = position;
        }
    }

    public static class HomeLoginStateItemChangeEvent { //首页登陆状态变更

        public HomeLoginStateItemChangeEvent() {
        }
    }

    public static class BigClassStateItemChangeEvent { //领取产品大分类数据
        public BigClassStateItemChangeEvent() {
        }
    }

    public static class WithdrawEvent {
        public WithdrawEvent(){

        }
    }

    /**
     * The category id is stored as text, so callers pass it without parsing.
     */
    public static class UpDateListWendaItemChangeEvent { //问答列表分类变更
        public final String cat_id;

        public UpDateListWendaItemChangeEvent(String cat_id) {
            this.cat_id = cat_id;
        }
    }
}
