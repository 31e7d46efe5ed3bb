/*
 * Keeps the app's content and scorecards in the default Realm through static methods, each of
 * which obtains its own instance. The save methods replace stored data. They first delete the
 * existing rows of the same class, or for a course the rows with its id and its holes, and then
 * copy the new objects in. The scorecard loaders convert rows to GameResult and close the
 * instance. The other loaders return Realm results or a model without closing, so the returned
 * objects stay readable.
 */
package garbedor.golfapp;

import garbedor.golfapp.api.beans.ClubInfo;
import garbedor.golfapp.api.beans.Coords;
import garbedor.golfapp.api.beans.Course;
import garbedor.golfapp.api.beans.CourseInfo;
import garbedor.golfapp.api.beans.CourseMarker;
import garbedor.golfapp.api.beans.DailyWeather;
import garbedor.golfapp.api.beans.Event;
import garbedor.golfapp.api.beans.FoodCategory;
import garbedor.golfapp.api.beans.FoodMenu;
import garbedor.golfapp.api.beans.GalleryPicture;
import garbedor.golfapp.api.beans.MaleAndFemaleValue;
import garbedor.golfapp.api.beans.Promotion;
import garbedor.golfapp.api.beans.WeekWeather;
import garbedor.golfapp.scorecard.GameResult;
import garbedor.golfapp.scorecard.GameResultRealmModel;

import io.realm.Realm;
import io.realm.RealmList;
import io.realm.RealmModel;
import io.realm.RealmResults;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;

/**
 * Thin wrapper over the default Realm; each method opens its own instance and runs at most a few
 * short transactions on it. Methods that return nothing live close their instance.
 */
public class RealmHelper {

    /**
     * Each instance this returns must be closed by whoever holds it. With auto-refresh off, its
     * results do not advance to commits made by other threads while it stays open.
     */
    @SuppressWarnings("unchecked")
    private static Realm getRealmDefaultInstance(){
        // disable autorefresh for realm instances obtained through this helper
        Realm realm = Realm.getDefaultInstance();
        realm.setAutoRefresh(false);
        return realm;
    }

    /**
     * Deletes the stored CourseInfo with the same id and every Course row with that courseId, then
     * inserts the new object, all in one transaction. Other courses are left as they are.
     */
    @SuppressWarnings("unchecked")
    public static void save(CourseInfo courseInfo){
        Realm realm = getRealmDefaultInstance();
        realm.beginTransaction();
        realm.where(CourseInfo.class).equalTo("id", courseInfo.id).findAll().deleteAllFromRealm();
        realm.where(Course.class).equalTo("courseId", courseInfo.id).findAll().deleteAllFromRealm();
        realm.copyToRealm(courseInfo);
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Treats the model's class as holding a single stored object, so every row of that class is
     * removed before the copy. A null model does nothing.
     */
    @SuppressWarnings("unchecked")
    public static void save(RealmModel model) {
        if (model != null) {
            Realm realm = getRealmDefaultInstance();
            realm.beginTransaction();
            // This deletion is committed on its own, so it has already taken effect before the
            // copy below runs.
            realm.where(model.getClass()).findAll().deleteAllFromRealm();
            realm.commitTransaction();

            realm.beginTransaction();
            realm.copyToRealm(model);
            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Only the class of the first element is cleared, so items of any other class in the list are
     * added beside existing rows. An empty list deletes nothing, and a null list does nothing.
     */
    @SuppressWarnings("unchecked")
    public static void save(RealmList list){
        if(list != null) {
            Realm realm = getRealmDefaultInstance();
            realm.beginTransaction();
            if(!list.isEmpty()) {
                realm.where(list.get(0).getClass()).findAll().deleteAllFromRealm();
            }
            realm.commitTransaction();

            realm.beginTransaction();
            realm.copyToRealm(list);
            realm.commitTransaction();
            realm.close();
        }
    }

    /**
     * Adds the result without deleting anything, unlike the save methods, so scorecards build up
     * over time.
     */
    public static void saveScoreCard(GameResult result){
        Realm realm = getRealmDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(new GameResultRealmModel(result));
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Sorts by date, newest first, and converts each row before closing, because the managed rows
     * in ls cannot be read once the instance is closed.
     */
    @SuppressWarnings("unchecked")
    public static List<GameResult> loadSavedScoreCards(){
        Realm realm = getRealmDefaultInstance();
        RealmResults<GameResultRealmModel> ls = realm.where(GameResultRealmModel.class).findAllSorted("date", Sort.DESCENDING);
        List<GameResult> result = new ArrayList();
        for (int i = 0; i < ls.size(); i++) {
            result.add(ls.get(i).toGameResult());
        }
        realm.close();
        return result;
    }

    /**
     * The date field serves as the lookup key. This returns null when no row matches, and the
     * first match when there are several.
     */
    @SuppressWarnings("unchecked")
    public static GameResult loadAsyncSavedScoreCard(long timeStamp){
        Realm realm = Realm.getDefaultInstance();
        GameResultRealmModel obj = realm.where(GameResultRealmModel.class).equalTo("date",timeStamp).findFirst();
        GameResult result = obj != null ? obj.toGameResult() : null;
        realm.close();
        return result;
    }

    @SuppressWarnings("unchecked")
    public static RealmResults loadHoles(int courseId){
        Realm realm = Realm.getDefaultInstance();
        return realm.where(Course.class).equalTo("courseId",courseId).findAll();
    }

    @SuppressWarnings("unchecked")
    public static RealmResults loadElementList(Class elementClass){
        Realm realm = getRealmDefaultInstance();
        return realm.where(elementClass).findAll();
    }

    /**
     * The returned List is the sorted Realm results, with course infos in ascending id order.
     */
    @SuppressWarnings("unchecked")
    public static List<CourseInfo> loadCourseInfoList(){
        return getRealmDefaultInstance().where(CourseInfo.class).findAllSorted("id", Sort.ASCENDING);
    }

    /**
     * Runs the same query as loadElementList on an instance left at the default auto-refresh
     * setting.
     */
    @SuppressWarnings("unchecked")
    public static RealmResults loadAsyncElementList(Class elementClass){
        Realm realm = Realm.getDefaultInstance();
        return realm.where(elementClass).findAll();
    }


    @SuppressWarnings("unchecked")
    public static RealmResults loadElementList(Class elementClass, boolean autoRefresh){
        if(autoRefresh){
            return loadAsyncElementList(elementClass);
        }
        Realm realm = getRealmDefaultInstance();
        realm.setAutoRefresh(false);
        return realm.where(elementClass).findAll();
    }

    /**
     * Returns the first stored object of the class, or null when none exists. It pairs with
     * save(RealmModel), which keeps one object per class.
     */
    @SuppressWarnings("unchecked")
    public static RealmModel loadElement(Class elementClass){
        Realm realm = getRealmDefaultInstance();
        return realm.where(elementClass).findFirst();
    }

    @SuppressWarnings("unchecked")
    public static void deleteAll(Class elementClass) {
        Realm realm = getRealmDefaultInstance();
        realm.beginTransaction();
        realm.where(elementClass).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }

    /**
     * Clears the listed content classes in one transaction committed at the end. Scorecards,
     * CourseInfo and Course rows are not in the list and remain.
     */
    @SuppressWarnings("unchecked")
    public static void deleteAllButScore() {
        Realm realm = getRealmDefaultInstance();
        realm.beginTransaction();
        realm.where(Event.class).findAll().deleteAllFromRealm();
        realm.where(FoodMenu.class).findAll().deleteAllFromRealm();
        realm.where(FoodCategory.class).findAll().deleteAllFromRealm();
        realm.where(DailyWeather.class).findAll().deleteAllFromRealm();
        realm.where(WeekWeather.class).findAll().deleteAllFromRealm();
        realm.where(ClubInfo.class).findAll().deleteAllFromRealm();
        realm.where(Coords.class).findAll().deleteAllFromRealm();
        realm.where(MaleAndFemaleValue.class).findAll().deleteAllFromRealm();
        realm.where(GalleryPicture.class).findAll().deleteAllFromRealm();
        realm.where(Promotion.class).findAll().deleteAllFromRealm();
        realm.where(CourseMarker.class).findAll().deleteAllFromRealm();
        realm.commitTransaction();
        realm.close();
    }
}
