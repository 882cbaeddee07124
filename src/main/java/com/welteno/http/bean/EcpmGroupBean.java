/*
 * Plain holder of one ad type's eCPM layer list. Each nested Layer gives a layer's name, its eCPM
 * floor and the number of failures in a row that moves a request one layer down.
 */
package com.welteno.http.bean;

import java.util.List;

/**
 * One ad type's eCPM layers (a *.tt entry of layer.zip), listed from the highest down: a request
 * goes to the first layer whose min_ecpm the last real eCPM reaches, and one layer lower for each
 * max_fail failed requests in a row.
 */
public class EcpmGroupBean {
    public String ad_type;
    public List<Layer> layers;

    public static class Layer {
        public String level;
        public int min_ecpm;
        public int max_fail;
    }
}
