package com.rallarex.basisframe.http;

import com.rallarex.basisframe.http.callBack.DownLoadProgressListener;

import java.util.HashMap;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class RetrofitHelper {

    /**
     * Cache keyed by fully qualified class name; getDownLoadService keeps its services under that
     * name plus "#download".
     */
    private HashMap<String, Object> serviceMap;

    @Inject
    public RetrofitHelper(){
        if (serviceMap == null){
            serviceMap = new HashMap<>();
        }
    }

    /**获取接口服务（单例）*/
    public <T> T getService(Class<T> service){
        if (serviceMap == null){
            serviceMap = new HashMap<>();
        }
        // The cast relies on the key: the stored object was created for the class of that same
        // name.
        T tClass = (T) serviceMap.get(service.getName());
        if(tClass == null){
            tClass = ServiceGenerator.createService(service);
            serviceMap.put(service.getName(),tClass);
        }
        return tClass;
    }

    /**获取下载的接口服务*/
    public <T> T getDownLoadService(Class<T> service, DownLoadProgressListener downLoadProgressListener){
        if(serviceMap == null){
            serviceMap = new HashMap<>();
        }
        // Kept under its own key so that it never mixes with the plain service from getService.
        String key = service.getName() + "#download";
        T tClass = (T) serviceMap.get(key);
        if(tClass == null){
            tClass = ServiceGenerator.createDownLoadService(service,downLoadProgressListener);
            serviceMap.put(key,tClass);
        }
        return tClass;
    }
}
