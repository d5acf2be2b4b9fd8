// Stand-in for the obfuscated SOAP client's request object: a method name in a namespace and its properties.
package b.a.a;

import java.util.LinkedHashMap;
import java.util.Map;

public class h {
	public final String namespace;
	public final String name;
	public final Map<String, Object> properties = new LinkedHashMap<>();

	public h(String namespace, String name) {
		this.namespace = namespace;
		this.name = name;
	}

	/** Adds a property. */
	public h b(String name, Object value) {
		properties.put(name, value);
		return this;
	}
}
