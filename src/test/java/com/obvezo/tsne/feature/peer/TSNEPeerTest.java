/*
 * Checks the script TSNEPeer writes to the node's "pythonbuild.build_syntax" property when it
 * handles a pre-execution event. Each test builds a node from fixed settings and a four-message
 * bundle, sends the event and reads the stored text back. The cases cover simple against expert
 * mode, the random seed switch, an event from another peer and the escaping of message text.
 */
package com.obvezo.tsne.feature.peer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obvezo.framework.common.core.Properties;
import com.obvezo.framework.common.extension.ExtensionObject;
import com.obvezo.framework.common.extension.ExtensionObjectEvent;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import org.junit.Test;

public class TSNEPeerTest {

	/**
	 * Values come in mixed types: "perplexity", "learning_rate" and "angle" are Strings yet come
	 * out of expert mode as the numbers 30.0, 200.0 and 0.5, while Integer n_iter stays 1000.
	 */
	private static Properties settings(String mode) {
		Properties settings = new Properties();
		settings.setProperty("mode_type", mode);
		settings.setProperty("n_components", 2);
		settings.setProperty("method", "exact");
		settings.setProperty("init", "pca");
		settings.setProperty("target_field", "species");
		settings.setProperty("isGridSearch", Boolean.TRUE);
		settings.setProperty("graphLargeDatasetReadOption", "Sample");
		settings.setProperty("graphLargeDatasetReadThreshold", 2000);
		settings.setProperty("enable_random_seed", Boolean.TRUE);
		settings.setProperty("random_seed", 7);
		settings.setProperty("metric", "cosine");
		settings.setProperty("perplexity", "30.0");
		settings.setProperty("early_exaggeration", 12.0);
		settings.setProperty("learning_rate", "200");
		settings.setProperty("n_iter", 1000);
		settings.setProperty("n_iter_without_progress", 300);
		settings.setProperty("angle", "0.5");
		return settings;
	}

	/**
	 * The script lists these four messages, in this order, as its second dictionary.
	 */
	private static ResourceBundle messages(final String plotTitle) {
		return new ListResourceBundle() {
			@Override
			protected Object[][] getContents() {
				return new Object[][] { { "plotTitle", plotTitle }, { "singleElapseTime", "single" },
						{ "totalElapseTime", "total" }, { "err_modeling.MESSAGE", "failed" } };
			}
		};
	}

	/** Runs the host's pre-execution event with the given event data and returns the stored script. */
	private static Object build(Properties settings, String plotTitle, boolean ownEvent) {
		ExtensionObject node = new ExtensionObject("tsne", settings, messages(plotTitle));
		TSNEPeer peer = new TSNEPeer();
		peer.initExtensionObject(node, settings, null);
		// With ownEvent false the event carries a fresh TSNEPeer, not the one bound to the node.
		peer.onExtensionObjectEvent(new ExtensionObjectEvent(ExtensionObjectEvent.EventType.serverPreExecution,
				ownEvent ? peer : new TSNEPeer()));
		return node.getProperty("pythonbuild.build_syntax");
	}

	/**
	 * Simple mode sends only n_components, method and init as model parameters, nothing of the
	 * seed or the expert settings, and ends each of its two lines with "\r\n".
	 */
	@Test
	public void simpleModeBuildsTheWholeScript() {
		// Grid search and the read option are expert settings: simple mode sends False and All.
		assertEquals("import modeler_tsne\r\n"
				+ "modeler_tsne.do({\"n_components\" : 2,\"method\" : \"exact\",\"init\" : \"pca\",}, "
				+ "{\"plotTitle\" : \"Plot\",\"singleElapseTime\" : \"single\",\"totalElapseTime\" : \"total\","
				+ "\"err_modeling.MESSAGE\" : \"failed\",},"
				+ "{\"targetname\" : \"species\",\"isGridSearch\" : \"False\",\"graphLargeDatasetReadOption\" : \"All\","
				+ "\"graphLargeDatasetReadThreshold\" : 2000,})\r\n", build(settings("simple"), "Plot", true));
	}

	@Test
	public void expertModeSendsTheSeedAndTheExpertParametersFirst() {
		// Expert mode leads with random_state, taken from random_seed, then the expert parameters,
		// and only then n_components.
		String script = (String) build(settings("expert"), "Plot", true);
		assertTrue(script, script.contains("do({\"random_state\" : 7,\"metric\" : \"cosine\",\"perplexity\" : 30.0,"
				+ "\"early_exaggeration\" : 12.0,\"learning_rate\" : 200.0,\"n_iter\" : 1000,"
				+ "\"n_iter_without_progress\" : 300,\"angle\" : 0.5,\"n_components\" : 2,"));
		assertTrue(script, script.contains("\"isGridSearch\" : \"True\",\"graphLargeDatasetReadOption\" : \"Sample\","));

		// Only enable_random_seed changes here; random_seed stays 7, yet random_state is left out.
		Properties noSeed = settings("expert");
		noSeed.setProperty("enable_random_seed", Boolean.FALSE);
		assertFalse(((String) build(noSeed, "Plot", true)).contains("random_state"));
	}

	@Test
	public void anotherPeersEventLeavesNoScript() {
		// The property was never set, so the node returns null.
		assertNull(build(settings("simple"), "Plot", false));
	}

	@Test
	public void messagesAreEscaped() {
		// The title is a "b" c:\d; the script must show each quote as \" and the backslash as \\.
		String script = (String) build(settings("simple"), "a \"b\" c:\\d", true);
		assertTrue(script, script.contains("\"plotTitle\" : \"a \\\"b\\\" c:\\\\d\""));
	}
}
