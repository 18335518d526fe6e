package itinerarydetail;

import mvp.BaseView;

/**
 * Trip detail screen (MineItineraryDetailActivity); its presenter calls nothing on it.
 */
public interface MineItineraryDetailView extends BaseView {
}
