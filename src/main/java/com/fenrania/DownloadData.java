/*
 * Downloads a web page in the background, finds the script that defines mapCityData, parses its
 * JSON array into RealData rows of city, update time and aqi, and shows them in the given
 * TextView. Status text reaches the view on the UI thread through publishProgress while the
 * download runs. On success, onPostExecute replaces it with the list. Any exception shows its text
 * instead.
 */
package com.fenrania;

import android.os.AsyncTask;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class DownloadData extends AsyncTask<String,String,List<RealData>>
{
    private TextView textView;
    public DownloadData(TextView textView)
    {
        this.textView=textView;
    }

    @Override
    protected void onPreExecute() {
        textView.setText("开始执行异步线程");
    }

    //说明：方法里面的代码将在后台执行。这里的代码不要直接操作UI。
    @Override
    protected List<RealData> doInBackground(String...params){
        List<RealData> list=new ArrayList<RealData>();
        try {
            //调用publishProgress公布进度,最后onProgressUpdate方法将被执行
            publishProgress("start to download");
            // params[0] must be a URL; an empty call throws here and ends with the error shown.
            Document doc = Jsoup.connect(params[0]).get();
            publishProgress("download finish");
            Elements items = doc.select("script");
            String theVar="";
            for (Element temp : items) {
                String tempStr= temp.html();
                // If several scripts match, the last one wins; for "var mapCityData = [...];" the
                // substring up to the first semicolon, with the prefix stripped, leaves "[...]".
                if(tempStr.contains("mapCityData")){
                    theVar =tempStr.substring(0,tempStr.indexOf(";")).replace("var mapCityData = ","");
                }
            }
            JSONTokener jsonParser = new JSONTokener(theVar);
            // The cast expects a JSON array; anything else throws and is handled below.
            JSONArray jsonObjs = (JSONArray) jsonParser.nextValue();
            for (int i = 0; i < jsonObjs.length(); i++) {
                JSONObject jsonObj = (JSONObject) jsonObjs.opt(i);

                RealData thisData = new RealData();
                // A row that lacks one of these keys throws, and the rows already added are never
                // shown.
                thisData.Name=jsonObj.getString("city");
                thisData.UpdateTime=jsonObj.getString("utime");
                thisData.Aqi=jsonObj.getString("aqi");
                list.add(thisData);
            }
            return list;
        } catch (Exception ee) {
            // Cancelling skips onPostExecute, so the error stays shown.
            publishProgress(ee.toString());
            cancel(false);
        }
        return list;
    }

    //该方法运行在UI线程当中,并且运行在UI线程当中 可以对UI空间进行设置
    @Override
    protected void onProgressUpdate(String... value) {
        textView.setText(value[0]);
    }

    //运行在ui线程中，在doInBackground()执行完毕后执行
    @Override
    protected void onPostExecute(List<RealData> result) {
        StringBuilder strb = new StringBuilder();
        int index=0;
        for (RealData item : result) {
            // The header takes the update time from the first row only; an empty result clears the
            // view.
            if(index==0){
                strb.append("更新时间：").append(item.UpdateTime).append("\r\n");
            }
            // Each city takes two lines, its name and then its aqi, joined with CRLF.
            strb.append(item.Name).append("\r\n").append(item.Aqi).append("\r\n");
            index+=1;
        }
        textView.setText( strb.toString());
    }
}
