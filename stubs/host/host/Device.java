package host;

import android.app.Application;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;

/**
 * Host stand-in for the device parts that Robolectric lacks, set up for the start and every test
 * (robolectric.properties names it as the application): the media store provider, and media info
 * for the app's raw clips so that MediaPlayer.create(context, resId) can prepare them.
 */
public class Device extends Application {
	/** Robolectric decodes no audio; every clip is given this length. */
	private static final int CLIP_MILLIS = 400;

	@Override
	public void onCreate() {
		super.onCreate();
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		try {
			for(Field clip : Class.forName(getPackageName() + ".R$raw").getFields()) {
				String source = "android.resource://" + getPackageName() + "/" + clip.getInt(null);
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(source), new MediaInfo(CLIP_MILLIS, 0));
			}
		} catch(ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
