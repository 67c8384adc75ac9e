/*
 * Stores and reads SharedUserInfo and GdInfo objects in an embedded db4o database file kept in the
 * activity's files directory. Each public method opens its own container through
 * getObjectContainer, runs one query or write, and closes that container in a finally block before
 * returning. GdInfo records are keyed by their time: inserting updates the stored records with
 * that time instead of adding another, and deleting removes every record with that time.
 */
package com.dravitix.crazybrain.db4o;

import android.app.Activity;
import android.util.Log;

import com.db4o.Db4oEmbedded;
import com.db4o.ObjectContainer;
import com.db4o.ObjectSet;
import com.db4o.config.EmbeddedConfiguration;
import com.dravitix.crazybrain.gd.GdInfo;

import java.util.ArrayList;
import java.util.List;

public class Db4OUtil {
	/**
	 * 获得ObjectContainer
	 * @param context
	 * @return
	 */
	public static ObjectContainer getObjectContainer(Activity context){
	    String DATABASE_PATH = context.getFilesDir().getAbsolutePath()+"/db40_____crazybrain";
	    Log.i("wuyang",DATABASE_PATH);
	    EmbeddedConfiguration configuration = Db4oEmbedded.newConfiguration();
	    // Each call opens a new container on the same file, so the caller owns it and must close
	    // it.
	    return Db4oEmbedded.openFile(configuration, DATABASE_PATH);
	}
	
	//**数据操作起始**//
	public static void insertSharedUserInfoObject(Activity context,String userNumber){
		   ObjectContainer db = getObjectContainer(context);
		   try {
			   SharedUserInfo sharedUserInfo = new SharedUserInfo(userNumber);
			   db.store(sharedUserInfo);
			   db.commit();
		  } finally{
			  if(db !=null){
			  db.close();
			  }
		  }
	}
	
	public static boolean getSharedUserInfoObject(Activity context,String userNumber){
		ObjectContainer db=getObjectContainer(context);
		try {
			SharedUserInfo user=new SharedUserInfo(userNumber);
			// Query-by-example returns stored objects whose set fields equal the template's, here
			// the one built from userNumber.
			ObjectSet<SharedUserInfo> os = db.queryByExample(user);
			boolean found=false;
			// Each match is printed, and the result is true as soon as at least one match exists.
			while (os.hasNext()){
				System.out.println(os.next());
				found=true;
			}
			return found;
		} finally{
			 if(db !=null){
			db.close();
			 }
		}
		
	}
	/**
	 * 增加广点通信息数据
	 * @param context
	 * @param gdInfo
	 */
	public static void insertGdInfoObject(Activity context,GdInfo gdInfo){
		   ObjectContainer db = getObjectContainer(context);
		   try {
			   // The template carries only gdInfo's time, so the query finds the stored records
			   // that share that time.
			   GdInfo info=new GdInfo();
			   info.setTime(gdInfo.getTime());
			   ObjectSet<GdInfo> os=db.queryByExample(info);
			   if (os.hasNext()) {
				   // Each match receives gdInfo's values through setValue and is stored and
				   // committed in turn; gdInfo itself is stored only when no match exists.
				   for (int i = 0; i < os.size(); i++) {
					   os.get(i).setValue(gdInfo);
					   db.store(os.get(i));
					   db.commit();
				   }
			   }else {
				   db.store(gdInfo);
				   db.commit();
			   }
		  } finally{
			  if(db !=null){
			  db.close();
			  }
		  }
	}
	/**
	 * 删除信息
	 * @param context
	 * @param gdInfo
	 */
	public static void deleteGdInfoObject(Activity context,GdInfo gdInfo){
		   ObjectContainer db = getObjectContainer(context);
		   try {
			   GdInfo info=new GdInfo();
			   info.setTime(gdInfo.getTime());
			   ObjectSet<GdInfo> os=db.queryByExample(info);
			   if (os.hasNext()) {
				   for (int i = 0; i < os.size(); i++) {
					   db.delete(os.get(i));
				   }
			   }
		  } finally{
			  if(db !=null){
			  db.close();
			  }
		  }
	}
	/**
	 * 查询所有的小广点通信息
	 * @param context
	 * @return
	 */
	public static List<GdInfo> getGdInfoObjects(Activity context){
	   ObjectContainer db = getObjectContainer(context);
	   List<GdInfo> list=new ArrayList<GdInfo>();
	   try {
		   // The results are copied into an ArrayList before the container closes, so callers get
		   // a plain list, and an empty one when nothing is stored.
		   ObjectSet<GdInfo> os=db.query(GdInfo.class);
		   if (os!=null&&os.size()>0) {
			for(GdInfo gd:os){
				list.add(gd);
			}
		   }
	  } finally{
		  if(db !=null){
		  db.close();
		  }
	  }
	return list;
		
	}
	
	//**数据操作结束**//
}
