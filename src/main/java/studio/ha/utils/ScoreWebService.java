/*
 * Calls remote score service operations. Each public method builds an h from SOAP_ACTION and an
 * operation name, adds named values, and passes it to callService. callService hands it to a_2
 * together with URL and returns soapEnvelope.a() as a string. No method throws: any failure is
 * printed and leaves an empty string as the result.
 */
package studio.ha.utils;

import android.content.Context;

import b.a.a.h;
import b.a.a.j;
import b.a.b.a_2;

public class ScoreWebService {
	static final String SOAP_ACTION = "http://tempuri.org/";
	static final String URL = "http://api.scores.example/service.asmx";
	
	/**
	 * Register a member.
	 * @param code
	 * @param name
	 */
	public String registerMember(Context context,String code,String name){
		// Sends the device id, email and phone from Preferences together with name and code, with
		// both scores as the string 0.
		String result="";
		String methodName = "MemberScore_Register";
		
		try{
			h request = new h(SOAP_ACTION, methodName);
			request.b("deviceId", Preferences.getDeviceId(context));
			request.b("name", name);
			request.b("email",Preferences.getEmail(context));
			request.b("phone",Preferences.getPhone(context));
			request.b("scorePositive","0");
			request.b("scoreNegative","0");
			request.b("code",code);
			result = callService(methodName, URL, request);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Sends only code and returns the raw result string.
	 */
	public String getDbVersion(String code){
		String result="";
		String methodName = "DBVersion_GetNew_Mutil";
		
		try{
			h request = new h(SOAP_ACTION, methodName);
			request.b("code",code);
			result = callService(methodName, URL, request);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * The request carries only the operation name.
	 */
	public String getTimes(){
		String result="";
		String methodName = "GetTimes";
		try{
			h param = new h(SOAP_ACTION,methodName);
			result = callService(methodName, URL, param);
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Upload a member's score to the score service.
	 * @param code
	 * @param memberId
	 * @param scorePositive
	 * @param scoreNegative
	 */
	public String uploadScore(Context context,String code, int memberId, int scorePositive, int scoreNegative) {
		// The stored language goes upper-cased as countryCode, so fr becomes FR and an empty value
		// becomes EN. The scores are sent as ints, unlike the strings registerMember sends.
		String result = "";
		try {
			String methodName = "MemberScore_Upload_Mutil";
			h request = new h(SOAP_ACTION, methodName);
			String lang = Preferences.getString(context, Preferences.LANGUAGE_KEY);
			if(lang.length()==0){
				lang = "en";
			}
			lang = lang.toUpperCase();
			request.b("memberId", memberId);
			request.b("scorePositive", scorePositive);
			request.b("scoreNegative", scoreNegative);
			request.b("code",code);
			request.b("countryCode",lang);
			
			result = callService(methodName, URL,request);
			
		}catch(Exception e){
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * The URL parameter hides the static field of the same name, and every caller here passes that
	 * field. The action string is SOAP_ACTION followed by methodName.
	 */
	public String callService(String methodName, String URL,
			h request) {
		String result = "";
		try {
			j soapEnvelope = new j(
					110);
			soapEnvelope.p = true;
			soapEnvelope.a(request);
			a_2 androidHttpTransport = new a_2(
					URL, 5000);
			androidHttpTransport.a(SOAP_ACTION + methodName,
					soapEnvelope);
			result = soapEnvelope.a().toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Like uploadScore, it sends the language upper-cased as countryCode, defaulting to EN.
	 */
	public String getRank(Context context,String memberScoreId,String code){
		String result = "";
		try {
			String methodName = "MemberScore_Rank_Mutil";
			h request = new h(SOAP_ACTION, methodName);
			
			String lang = Preferences.getString(context, Preferences.LANGUAGE_KEY);
			if(lang.length()==0){
				lang = "en";
			}
			lang = lang.toUpperCase();

			request.b("memberScoreId", memberScoreId);
			request.b("code", code);
			request.b("countryCode",lang);
			result = callService(methodName, URL,request);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
