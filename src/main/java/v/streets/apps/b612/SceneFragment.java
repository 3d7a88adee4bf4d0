package v.streets.apps.b612;

/**
 * The magazine tool with the scene overlays.
 */
public class SceneFragment extends MagezineFragment {
    @Override
    protected int[] overlays() {
        return ExtraClass.sceneArray;
    }
}
