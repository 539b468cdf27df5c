package com.lanbevia.android;

import android.app.Application;

import com.baidu.mapapi.BMapManager;
import com.util.NetworkClient;

/**
 * Process-wide state holder. Android creates one instance per process and calls its onCreate
 * before any activity. It keeps the map manager, the network client and the last known location
 * fields.
 */
public class Appdata extends Application {

	private static Appdata appInstance;
	private NetworkClient dataService;
	BMapManager mapManager = null;
	static Appdata instance;
	
	String apiKey = "YOUR_BAIDU_MAP_KEY";
	
	boolean mapReady = true;
	
	//保存所有可能的数据区域
	private double latitude = 0.0;
	private double longitude = 0.0;
	private String city = "";
	private String district = "";
	private String street = "";
	private String address = "";
	private String province = "";
	private String country = "";
	private String nickname = "";
	private String token = "";
	private boolean autoUpdate = true;
	private String statusText = "";
	
	private boolean mapStarted = false;
	ActionBean action;
	
	/**
	 * @return the mapStarted
	 */
	public final boolean isMapStarted() {
		return mapStarted;
	}
	/**
	 * @param mapStarted the mapStarted to set
	 */
	public final void setMapStarted(boolean mapStarted) {
		this.mapStarted = mapStarted;
	}
	/**
	 * @return the statusText
	 */
	public final String getStatusText() {
		return statusText;
	}
	/**
	 * @param statusText the statusText to set
	 */
	public final void setStatusText(String statusText) {
		this.statusText = statusText;
	}
	/**
	 * @return the dataService
	 */
	public final NetworkClient getDataService() {
		return dataService;
	}
	/**
	 * @return the latitude
	 */
	public final double getLatitude() {
		return latitude;
	}
	/**
	 * @param latitude the latitude to set
	 */
	public final void setLatitude(double latitude) {
		this.latitude = latitude;
	}
	/**
	 * @return the longitude
	 */
	public final double getLongitude() {
		return longitude;
	}
	/**
	 * @param longitude the longitude to set
	 */
	public final void setLongitude(double longitude) {
		this.longitude = longitude;
	}
	/**
	 * @return the city
	 */
	public final String getCity() {
		return city;
	}
	/**
	 * @param city the city to set
	 */
	public final void setCity(String city) {
		this.city = city;
	}
	/**
	 * @return the street
	 */
	public final String getStreet() {
		return street;
	}
	/**
	 * @param street the street to set
	 */
	public final void setStreet(String street) {
		this.street = street;
	}
	/**
	 * @return the address
	 */
	public final String getAddress() {
		return address;
	}
	/**
	 * @param address the address to set
	 */
	public final void setAddress(String address) {
		this.address = address;
	}
	/**
	 * @return the district
	 */
	public final String getDistrict() {
		return district;
	}
	/**
	 * @param district the district to set
	 */
	public final void setDistrict(String district) {
		this.district = district;
	}
	/**
	 * @return the country
	 */
	public final String getCountry() {
		return country;
	}
	/**
	 * @param country the country to set
	 */
	public final void setCountry(String country) {
		this.country = country;
	}
	/**
	 * @return the province
	 */
	public final String getProvince() {
		return province;
	}
	/**
	 * @param province the province to set
	 */
	public final void setProvince(String province) {
		this.province = province;
	}
	
	/**
	 * @return the appInstance
	 */
	public static Appdata getAppInstance() {
		return appInstance;
	}
	
	@Override 
	public void onCreate()  
	{ 
		//获得Application实例 
		appInstance = this; 
		
		instance = this;
		mapManager = new BMapManager(this);

		// The map engine starts with apiKey; MapInitListener receives the init result.
		// MainActivity builds a new manager when this field is null.
		mapManager.init(apiKey, new MapInitListener());
		
		super.onCreate(); 
		//获得网络服务对象实例
		dataService = new NetworkClient();
	} 
	
	@Override 
	public void onTerminate()  
	{ 
		// Android does not call onTerminate on production devices, so on a device the manager is
		// usually not destroyed here.
		if(mapManager != null){
			mapManager.destroy();
			// Nulling the field is what tells MainActivity.onCreate to build a new manager.
			mapManager = null;
		}
		
		super.onTerminate();	  
	} 
	/**
	 * @param nickname the nickname to set
	 */
	public final void setNickname(String nickname) {
		this.nickname = nickname;
	}
	/**
	 * @return the nickname (today's baby status)
	 */
	public final String getNickname() {
		return nickname;
	}
	/**
	 * Records the photo, the templates and the photo's offset for ShowMagazineActivity.
	 */
	public final ActionBean createNewAction(String path, int template, int frame, int x, int y, int width, int height) {
		action = new ActionBean(path, template, frame, x, y, width, height);
		return action;
	}
	
	
	
}
