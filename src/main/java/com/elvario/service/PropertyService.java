/*
 * Reads key/value settings from the asset property_game.properties as UTF-8. init loads the file
 * once into a shared Properties held by the singleton, which getPropertie then queries.
 * getPropertiesToLoadDex reads the file afresh on each call and needs no init.
 */
package com.elvario.service;

import android.content.Context;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Properties;

import org.cocos2dx.lib.Cocos2dxActivity;

public class PropertyService {

	public Context context;
	
	public Properties properties;

	public static PropertyService instance;

	public static PropertyService getInstance() {
		if (instance == null) {
			instance = new PropertyService();
		}
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		properties = new Properties();
		try (InputStreamReader reader = new InputStreamReader(this.context
				.getAssets().open("property_game.properties"), "UTF-8")) {
			// On IOException the Properties stays empty, so every later lookup returns null.
			properties.load(reader);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public String getPropertie(String key) {
		try {
			// Before init, properties is null; the resulting exception is caught and null is
			// returned.
			return properties.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getPropertiesToLoadDex(String key, Cocos2dxActivity ctx) {
		Properties properties = new Properties();
		try (InputStreamReader reader = new InputStreamReader(ctx.getAssets().open("property_game.properties"), "UTF-8")) {
			properties.load(reader);
			return properties.getProperty(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
