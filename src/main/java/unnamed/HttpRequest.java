/*
 * Builds the query or body string for a form submission from two sources: Parameter objects added
 * with addParam, and form controls looked up in Registry.fields by the indexes added with
 * addOptionIndex. buildRequest joins each non-empty pair as name=value with "&", Parameters first
 * and then the indexed slots in the order they were added, and returns the result in a
 * three-element array. For method "get" the data is appended to the URL; any other method leaves
 * the URL alone and returns the data separately.
 */
package unnamed;

import java.util.Vector;

import multime.MultiME;

public class HttpRequest {

	public String method;
	public String url;
	public Vector optionIndexes = new Vector(1);
	public Vector params = new Vector(1);

	static {
		MultiME.classLoaded("c");
	}

	public HttpRequest(String method, String url) {
		this.method = method;
		this.url = url;
	}

	public void addOptionIndex(int idx) {
		optionIndexes.addElement(new Integer(idx));
	}

	public void addParam(Parameter p) {
		params.addElement(p);
	}

	//[0] - always "1"
	//[1] - url
	//[2] - data
	public String[] buildRequest() {
		String[] request = new String[3];
		String data = "";

		// Pairs with a null or empty value are left out. "&" is added only once data already holds
		// something, so the string never starts with a separator.
		for (int i = 0; i != params.size(); i++) {
			Parameter p = (Parameter)params.elementAt(i);
			
			if (p.value != null && p.value.length() > 0) {
				if (data.length() != 0)
					data += "&";
				data += p.name + "=" + StringUtils.encode(p.value);
			}
		}

		for (int o = 0; o != optionIndexes.size(); o++) {
			int idx = ((Integer)optionIndexes.elementAt(o)).intValue();
			// Each index points into Registry.fields; the slot's kind selects which of its members
			// supplies the name and value.
			ViewSlot slot = (ViewSlot)Registry.fields.elementAt(idx);

			if (slot.kind == 4) {
				Layout field = slot.layout;

				if ( (field.value != null) && (field.value.length() > 0) ) {
					if (data.length() != 0)
						data += "&";
					data += field.name + "=" + StringUtils.encode(field.value);
				}
			} else if (slot.kind == 6) {
				FormField field = slot.formField;

				// selectedIndex must be a valid position in options. The chosen option's value is
				// sent under the control's name.
				Option opt = (Option)field.options.elementAt(field.selectedIndex);
				if ( (opt.value != null) && (opt.value.length() > 0) ) {
					if (data.length() != 0)
						data += "&";
					data += field.name + "=" + StringUtils.encode(opt.value);
				}
			} else if (slot.kind == 3) {
				Checkbox field = slot.checkbox;
				if (field.checked) {
					if (data.length() != 0)
						data += "&";
					// An unchecked box sends nothing, and a checked one always sends the literal
					// value "on".
					data += field.name + "=on";
				}

			} else if (slot.kind == 8) {
				WrappedLabel field = slot.label;
				if ( (field.body != null) && (field.body.length() > 0) ) {
					if (data.length() != 0)
						data += "&";
					data += field.title + "=" + StringUtils.encode(field.body);
				}
			} else if (slot.kind == 2) {
				Border field = slot.border;
				// A border slot is sent only when both its name and its value are non-empty.
				if ( (field.name != null) && (field.name.length() > 0) &&
					(field.value != null) && (field.value.length() > 0) ) {
					if (data.length() != 0)
						data += "&";
					data += field.name + "=" + StringUtils.encode(field.value);
				}
			}
		}

		// The values are percent-encoded above; in the names only spaces are escaped.
		data = StringUtils.replace(data, " ", "%20");

		request[0] = "1";

		// The test is case-sensitive, so only lowercase "get" takes this branch. Example: url "/s"
		// and data "q=a" give request[1] "/s?q=a" and leave request[2] null. The "?" is added even
		// when data is empty.
		if (method.equals("get")) {
			request[1] = url + "?" + data;
		} else {
			request[1] = url;
			request[2] = data;
		}
		
		return request;
	}

	public static void staticClinitSuperClone() {
		MultiME.classLoaded("c");
	}

	public static void staticSuperCleaningRoutine() {
	}

}
