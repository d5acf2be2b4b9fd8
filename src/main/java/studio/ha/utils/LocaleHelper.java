/*
 * Sets the locale for the app's resources from the stored language code. The codes are the app's
 * own: fr, it, ge for German, sp for Spanish of Spain and pt for Portuguese of Portugal. Any other
 * value, including an empty one, gives English.
 */
package studio.ha.utils;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class LocaleHelper {
	public static boolean isReady = false;
	public static String packageName = "studio.honey.moneydrop";
	public static long lastUpdate = 0;
	public static void applyLocale(Context ctx){
		String language = Preferences.getString(ctx, Preferences.LANGUAGE_KEY);
		// Changes a copy of the current configuration and writes it back through
		// updateConfiguration, so other settings carry over.
		Configuration config = new Configuration(ctx.getResources().getConfiguration());
		if(language.equals("fr")){
			config.locale = Locale.FRENCH;	
		}else if(language.equals("it")){
			config.locale = Locale.ITALIAN;
		}else if(language.equals("ge")){				
			config.locale = Locale.GERMAN;
		}else if(language.equals("sp")){				
			config.locale = new Locale("es","ES");
		}else if(language.equals("pt")){				
			config.locale = new Locale("pt","PT");
		}else{
			config.locale = Locale.ENGLISH;
		}
		ctx.getResources().updateConfiguration(config, ctx.getResources().getDisplayMetrics());
	}
}
