/*
 * Presenter for the itinerary detail screen that only passes its view to BaseRxPresenter, adding
 * no requests or methods of its own.
 */
package com.cyvetix.app.ui.activity.mine.itinerary;

import com.cyvetix.app.base.BaseRxPresenter;

import itinerarydetail.MineItineraryDetailContract;
import itinerarydetail.MineItineraryDetailView;

public class MineItineraryDetailPresenter extends BaseRxPresenter<MineItineraryDetailView> implements MineItineraryDetailContract {
    public MineItineraryDetailPresenter(MineItineraryDetailView mineItineraryDetailView) {
        super(mineItineraryDetailView);
    }
}
