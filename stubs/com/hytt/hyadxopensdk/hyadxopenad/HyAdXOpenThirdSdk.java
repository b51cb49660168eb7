// Stand-in for HyAdX's description of one third-party SDK slot in a mediation response.
package com.hytt.hyadxopensdk.hyadxopenad;

import java.util.ArrayList;
import java.util.HashMap;

public class HyAdXOpenThirdSdk {
    public String sdk;
    public String sdkAdslotId;
    public ArrayList<String> fillUrls = new ArrayList<>();
    public ArrayList<String> impUrls = new ArrayList<>();
    public ArrayList<String> clkUrls = new ArrayList<>();
    public HashMap<String, ArrayList<String>> allUrls = new HashMap<>();
}
