/*
 * Shows the review dialog unless the stored Had_Comment flag is already set, or Analytics says to
 * skip. showReviewIfNeeded also requires the HAD_FINSH flag, while showReview does not.
 */
package app.util2;

import com.model.base.BaseApp;

import analytics.Analytics;
import app.dialog.ReviewDialog;
import app.util.SpUtils;

public class ReviewPrompt {

   public static void showReviewIfNeeded() {
       if (Analytics.shouldSkip(BaseApp.getActivity())) {
           return;
       }
       boolean hasRated = SpUtils.getInstance().getBoolean2("Had_Comment",false);
       boolean hadFinsh = SpUtils.getInstance().getBoolean2("HAD_FINSH",false);
       if(hasRated){
           return;
       }
       if(!hadFinsh){
           return;
       }

       // The flag is written before the dialog opens, so later calls to either method return early
       // even if the dialog is dismissed.
       SpUtils.getInstance().putBoolean2("Had_Comment",true);
       ReviewDialog.showReview();

   }
    public static void showReview() {
        if (Analytics.shouldSkip(BaseApp.getActivity())) {
            return;
        }
        boolean hasRated = SpUtils.getInstance().getBoolean2("Had_Comment",false);

        if(hasRated){
            return;
        }

        // HAD_FINSH is not checked here; only the shared Had_Comment flag prevents a second
        // prompt.
        SpUtils.getInstance().putBoolean2("Had_Comment",true);
        ReviewDialog.showReview();

    }

}
