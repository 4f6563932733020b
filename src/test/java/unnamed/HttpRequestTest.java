/*
 * Checks how HttpRequest turns its parameters and the form fields in Registry into GET and POST
 * data, with one test that fills a field of each kind.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;

import java.util.Vector;

import org.junit.Test;

public class HttpRequestTest {

	/**
	 * Builds a request with two parameters, where "b" has an empty value, and adds every
	 * registered field index, so it must run after the fields are set up.
	 */
	private static HttpRequest request(String method) {
		HttpRequest request = new HttpRequest(method, "http://host/form");
		Parameter sent = new Parameter();
		sent.name = "a";
		sent.value = "1";
		Parameter empty = new Parameter();
		empty.name = "b";
		empty.value = "";
		request.addParam(sent);
		request.addParam(empty);
		for (int i = 0; i < Registry.fields.size(); i++)
			request.addOptionIndex(i);
		return request;
	}

	/**
	 * Makes a field of the given kind and appends it to Registry.fields, so each field's index is
	 * its order of creation.
	 */
	private static ViewSlot slot(int kind) {
		ViewSlot slot = new ViewSlot();
		slot.kind = kind;
		Registry.fields.addElement(slot);
		return slot;
	}

	@Test
	public void formFieldsBecomeTheRequestData() {
		// A fresh vector keeps fields from other tests out of the request.
		Registry.fields = new Vector();
		Border hidden = new Border();
		hidden.name = "id";
		hidden.value = "7";
		slot(2).border = hidden;
		Checkbox checked = new Checkbox();
		checked.name = "keep";
		checked.checked = true;
		slot(3).checkbox = checked;
		Checkbox unchecked = new Checkbox();
		unchecked.name = "skip";
		slot(3).checkbox = unchecked;
		Layout text = new Layout();
		text.name = "q";
		text.value = "two words & 50% = x";
		slot(4).layout = text;
		FormField choice = new FormField();
		choice.name = "size";
		for (int i = 0; i < 2; i++) {
			Option option = new Option();
			option.value = i == 0 ? "s" : "m";
			choice.options.addElement(option);
		}
		choice.selectedIndex = 1;
		slot(6).formField = choice;
		WrappedLabel area = new WrappedLabel();
		area.title = "note";
		area.body = "hi";
		slot(8).label = area;

		// Space, "&", "%" and "=" come out as %20, %26, %25 and %3D; the empty "b" and the
		// unchecked "skip" do not appear at all.
		String data = "a=1&id=7&keep=on&q=two%20words%20%26%2050%25%20%3D%20x&size=m&note=hi";
		// GET puts the data after "?" in the URL and leaves the third element null, while POST
		// keeps the bare URL and carries the data separately.
		assertArrayEquals(new String[] {"1", "http://host/form?" + data, null}, request("get").buildRequest());
		assertArrayEquals(new String[] {"1", "http://host/form", data}, request("post").buildRequest());
	}
}
