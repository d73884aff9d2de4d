/*
 * Contract through which RegionsObserver pushes the loaded regions into the region screen.
 */
package app.region.list;

import java.util.List;

import app.activation.choice.Region;
import app.mvp.core.MvpView;

public interface RegionsView extends MvpView {
    void showRegions(List<Region> regionList);
}
