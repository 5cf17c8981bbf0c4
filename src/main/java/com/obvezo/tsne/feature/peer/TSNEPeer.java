/*
 * Builds the Python script for a t-SNE run from the extension object's properties and stores it on
 * that object just before server execution. initExtensionObject keeps the object and points its
 * output at an HTML container named Outputs. On a serverPreExecution event addressed to this peer,
 * getPythonScript fills the three placeholders of a one-call template: model parameters, localized
 * messages and extra options. The script methods read the object kept by initExtensionObject, so
 * that call must come first. The static isGridSearch flag is rewritten on each build and is shared
 * by all instances.
 */
package com.obvezo.tsne.feature.peer;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectContext;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;
import com.obvezo.framework.common.extension.spi.ExtensionObjectPeer;
import com.obvezo.tsne.util.Copyright;
import com.obvezo.tsne.util.TSNEUtils;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class TSNEPeer implements ExtensionObjectPeer{
	
	/**
	 * Keys whose localized texts getAllLocalMessage adds to the messages placeholder, after the
	 * three fixed keys from getMessages.
	 */
	private static String[] LOCAL_MESSAGES_KEYS = new String[]{
		"err_modeling.MESSAGE"
	};
	
	/**
	 * Property names and values written in initExtensionObject. ActionHandler reads the same
	 * container name, Outputs, when it exports HTML.
	 */
	protected static final String OUTPUT_CONTAINER_ID = "output_container_id";
	
    protected static final String OUTPUT_CONTAINER_TYPE = "output_container_type";
    
    protected static final String OUTPUT_CONTAINER_GRAPH = "Outputs";
    
    protected static final String CONTAINER_TYPE_HTML = "html";
    
	/**
	 * Set by initExtensionObject and cleared by disposeExtensionObject. The script methods
	 * dereference it, so they work only between those two calls.
	 */
	private ExtensionObject feature;
	
	/**
	 * Is GridSearch?
	 */
	public static Boolean isGridSearch  = false;
	
	/**
	 * Template of the Python Script
	 */
	private static String PYTEMPLATE = "import modeler_tsne\r\n" +
            "modeler_tsne.do({<paras>}, {<messages>},{<exOptions>})\r\n";
	
	
	@Override
	public void initExtensionObject(ExtensionObject feature, Properties properties, ExtensionObjectContext context) {
		// The properties and context arguments are not used; only the two output settings are
		// written before the object is stored.
		feature.setProperty(OUTPUT_CONTAINER_ID, OUTPUT_CONTAINER_GRAPH);
        feature.setProperty(OUTPUT_CONTAINER_TYPE, CONTAINER_TYPE_HTML);
        this.feature = feature;
	}

	@Override
	public void disposeExtensionObject() {
		feature = null;
	}
	@Override
	public void onExtensionObjectEvent(ExtensionObjectEvent event) {
		// Only serverPreExecution is handled; every other event type falls through to the default
		// branch and is ignored.
		switch(event.getEventType()) {
	    case serverPreExecution:
	        ExtensionObjectPeer peer = (ExtensionObjectPeer)event.getEventData();
	        // The identity check ensures that only the peer named in the event writes its script,
	        // so events meant for other peers are skipped.
	        if (peer != null && peer == this) {
	            String script = getPythonScript();
	            feature.setProperty("pythonbuild.build_syntax", script);
	        }
	        break;
		default:
			break;
	}
	}
	
	/**
	 * Retrieve the Python Script
	 * @return
	 */
	 private String getPythonScript(){
	        String script = PYTEMPLATE;
	        StringBuffer paras = new StringBuffer();
	        Properties properties =feature.getProperties();
	        // With no properties, the template is returned with its placeholders still unfilled.
	        if(properties == null)
	        	return script;
	        // mode_type must be present, since toString is called on it without a null check.
	        boolean isExpert = properties.getProperty("mode_type").toString().equals("expert");
	        // In expert mode the expert parameters come first and the three simple parameters are
	        // appended after them; otherwise only the simple ones are written.
	        if(isExpert){
	            paras = getExpertParas(properties);
	        }
	        getSimpleParas(paras, properties);
	        script = script.replace("<paras>", paras.toString());
	        // Both message sources are joined directly, so the fixed keys precede the
	        // LOCAL_MESSAGES_KEYS entries.
	        script = script.replace("<messages>", getMessages() + getAllLocalMessage());
	        script = script.replace("<exOptions>", getExOptions(isExpert, properties));
	        return script;
	    }

	    /**
	     * Add extra parameter List
	     * @param isExpert
	     * @param properties
	     */
	    private CharSequence getExOptions(boolean isExpert, Properties properties) {
	        StringBuffer exOpns = new StringBuffer();
	        // String.valueOf turns a missing target_field into the text "null" instead of
	        // throwing.
	        String targetField = String.valueOf(properties.getProperty("target_field"));
	        TSNEUtils.addPara(exOpns, TSNEUtils.getDefinition("targetname", targetField));

	        // The flag is unboxed in the test, so the property must be a non-null Boolean. Grid
	        // search is written as True only when expert mode is also on.
	        isGridSearch = (Boolean) properties.getProperty("isGridSearch");
	        if(isGridSearch && isExpert)
	            TSNEUtils.addPara(exOpns, TSNEUtils.getDefinition("isGridSearch", "True"));
	        else
	            TSNEUtils.addPara(exOpns, TSNEUtils.getDefinition("isGridSearch", "False"));

	        // Outside expert mode the read option is always All. The threshold is read and passed
	        // in both modes.
	        String graphLargeDatasetReadOption = "All";
	        // The value is parsed from its text form, so a non-integer value throws
	        // NumberFormatException.
	        int graphLargeDatasetReadThreshold = Integer.valueOf(properties.getProperty("graphLargeDatasetReadThreshold").toString());

	        if(isExpert){
	            graphLargeDatasetReadOption = properties.getProperty("graphLargeDatasetReadOption").toString();

	        }

	        TSNEUtils.addPara(exOpns, TSNEUtils.getDefinition("graphLargeDatasetReadOption", graphLargeDatasetReadOption));

	        TSNEUtils.addPara(exOpns, TSNEUtils.getDefinition("graphLargeDatasetReadThreshold", graphLargeDatasetReadThreshold));

	        return exOpns.toString();
	    }

	    /**
	     * get messages
	     * @return
	     */
	    private String getMessages(){
	        StringBuffer msgs = new StringBuffer();

	        String key ="plotTitle";
	        // Each localized text is escaped for Python before it is placed in a definition.
	        TSNEUtils.addPara(msgs, TSNEUtils.getDefinition(key, TSNEUtils.escapePython(feature.getLocalizedMessage(key))));

	        key ="singleElapseTime";
	        TSNEUtils.addPara(msgs, TSNEUtils.getDefinition(key, TSNEUtils.escapePython(feature.getLocalizedMessage(key))));

	        key ="totalElapseTime";
	        TSNEUtils.addPara(msgs, TSNEUtils.getDefinition(key, TSNEUtils.escapePython(feature.getLocalizedMessage(key))));

	        return msgs.toString();
	    }


	    /**
	     * Simple Parameter List
	     * @param paras
	     * @param properties
	     */
	    private void getSimpleParas(StringBuffer paras,Properties properties){
	        // Appends to the caller's buffer rather than a new one, which is what places these
	        // after any expert parameters.
	        int n_components = Integer.valueOf(properties.getProperty("n_components").toString());
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("n_components", n_components));

	        String method = properties.getProperty("method").toString();
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("method", method));

	        String init = properties.getProperty("init").toString();
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("init", init));

	    }

	    /**
	     * Expert Parameter List
	     * @param properties
	     * @return
	     */
	    private StringBuffer getExpertParas(Properties properties){
	        StringBuffer paras = new StringBuffer();

	        // enable_random_seed is unboxed, so it must be set. random_seed is read only when it
	        // is true and is written under the name random_state.
	        Boolean enable_random_seed  = (Boolean) properties.getProperty("enable_random_seed");
	        if(enable_random_seed){
	            Integer random_seed = (Integer) properties.getProperty("random_seed");
	            TSNEUtils.addPara(paras, TSNEUtils.getDefinition("random_state", random_seed));
	        }

	        String metric = properties.getProperty("metric").toString();
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("metric", metric));

	        // Numbers are parsed from toString, so a stored Double or a numeric string both give
	        // the same result.
	        double perplexity = Double.valueOf(properties.getProperty("perplexity").toString());
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("perplexity", perplexity));

	        double early_exaggeration = Double.valueOf(properties.getProperty("early_exaggeration").toString());
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("early_exaggeration", early_exaggeration));

	        double learning_rate = Double.valueOf(properties.getProperty("learning_rate").toString());
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("learning_rate", learning_rate));

	        int n_iter = Integer.valueOf(properties.getProperty("n_iter").toString());
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("n_iter", n_iter));

	        int n_iter_without_progress = Integer.valueOf(properties.getProperty("n_iter_without_progress").toString());
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("n_iter_without_progress", n_iter_without_progress));


	        double angle = Double.valueOf(properties.getProperty("angle").toString());
	        TSNEUtils.addPara(paras, TSNEUtils.getDefinition("angle", angle));
	        return paras;
	    }
	    
	    /**
	     * Get the localized messages listed in LOCAL_MESSAGES_KEYS
	     * @return
	     */
	    private String getAllLocalMessage(){
	        StringBuffer msgs = new StringBuffer();

	        // Loops over LOCAL_MESSAGES_KEYS in array order, escaping each text as getMessages
	        // does.
	        for (String key : LOCAL_MESSAGES_KEYS) {
	            TSNEUtils.addPara(msgs, TSNEUtils.getDefinition(key, TSNEUtils.escapePython(feature.getLocalizedMessage(key))));
	        }

	        return msgs.toString();
	    }

}
