/*
 * First step of the card load chain. From the added-card result it rebuilds addedCards, marks each
 * card as added and derives nextSort. It then returns a fresh Observable built on
 * CardListOnSubscribe for the next stage, whether or not the status was ok.
 */
package com.prirarix.whistle.module.appcenter.view;

import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.common.entity.CardListResultBean;
import com.prirarix.whistle.common.http.CardListOnSubscribe;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.utils.CollectionUtils;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final class CardListMapper implements Func1 {
    final CardManageFragment fragment;

    CardListMapper(CardManageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Object call(Object o) {
        DataObject dataObject = (DataObject) o;
        // On a non-ok status, addedCards and nextSort keep their previous values.
        if (dataObject.isOk()) {
            CardListResultBean cardListBean = (CardListResultBean) dataObject.getData();
            List<AppBean> data = cardListBean.getList_data();
            if (!CollectionUtils.isEmpty(data)) {
                fragment.addedCards.clear();
                for (AppBean d : data) {
                    d.setIsAddCard(true);
                    fragment.addedCards.add(d);
                }
                // nextSort is one below the last card's sort; e.g. sorts 10, 9 and 8 give 7. The
                // list is non-empty here, so get(size - 1) is in range.
                fragment.nextSort = fragment.addedCards.get(fragment.addedCards.size() - 1).getSort() - 1;
            } else {
                fragment.addedCards.clear();
            }
        }

        return Observable.create(new CardListOnSubscribe());
    }
}
