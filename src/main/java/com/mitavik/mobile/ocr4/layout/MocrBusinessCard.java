/*
 * Holds the fields recognized on a business card and renders them as one text, each field's
 * toString followed by a line break. getText builds that text lazily and caches it, and
 * addBcrField clears the cache. Serialization writes only the field list. clone copies each field
 * through addBcrField.
 */
package com.mitavik.mobile.ocr4.layout;

import android.text.TextUtils;

import com.mitavik.mobile.ocr4.NativeObject;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Business card, which could contain one or more business card fields.
 * 
 */
public final class MocrBusinessCard extends NativeObject implements Cloneable, Serializable
{
	public static final long serialVersionUID = 1L;

	public MocrBusinessCard()
	{
		text = null;
		businessCardFields = new ArrayList<>();
	}

	@SuppressWarnings("unused")
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		// Only the field list is written, so text is null after readObject and getText rebuilds it
		// on first use.
		out.writeObject(businessCardFields);
	}

	@SuppressWarnings("unused")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		businessCardFields = (ArrayList<MocrBcrField>)in.readObject();
	}

	@Override
	public String toString()
	{
		return getText();
	}

	/**
	 * Appends MocrBcrField to the business card.
	 * 
	 */
	public void addBcrField(MocrBcrField bcrField)
	{
		businessCardFields.add(bcrField);
		text = null;
	}

	@Override
	public Object clone()
	{
		MocrBusinessCard clone = new MocrBusinessCard();

		for(MocrBcrField mocrBcrField : businessCardFields)
			clone.addBcrField((MocrBcrField)mocrBcrField.clone());

		return clone;
	}

	/**
	 * Retrieves list of fields of a business card.
	 * 
	 * @return List of business card fields.
	 */
	public List<MocrBcrField> getBcrFields()
	{
		return businessCardFields;
	}

	/**
	 * Returns recognized text.
	 * 
	 * @return recognized text
	 */
	public String getText()
	{
		if(text == null)
			text = TextUtils.join("", getBcrFieldsStringListWithDelimiters());

		return text;
	}

	private List<String> getBcrFieldsStringListWithDelimiters()
	{
		List<String> result = new ArrayList<>();

		for(MocrBcrField businessCardField : businessCardFields)
		{
			result.add(businessCardField.toString());
			result.add("\n");
		}

		return result;
	}

	public String text;
	public ArrayList<MocrBcrField> businessCardFields;
}
