/*
 * Holds one typed part of a business card field as an ordered list of recognized text lines.
 * getText joins each line's toString with line breaks and caches the result. addTextLine clears
 * that cache, so the next getText call rebuilds it. clone copies each line and the type, and
 * leaves the cache empty.
 */
package com.mitavik.mobile.ocr4.layout;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class MocrBcrComponent implements Cloneable, Serializable
{
	public static final long serialVersionUID = 1L;

	public MocrBcrComponent()
	{
		textLines = new ArrayList<>();
		text = null;
		// Defaults to the first declared constant of MocrBcrComponentType.
		componentType = MocrBcrComponentType.values()[0];
	}

	public void addTextLine(MocrTextLine textLine)
	{
		textLines.add(textLine);
		text = null;
	}

	@Override
	public Object clone()
	{
		MocrBcrComponent clone = new MocrBcrComponent();

		for(MocrTextLine mocrTextLine : textLines)
			clone.addTextLine((MocrTextLine)mocrTextLine.clone());

		clone.componentType = componentType;

		return clone;
	}

	public String getText()
	{
		// Example: lines "John" and "Smith" give "John\nSmith". With no lines the result is an
		// empty string, which is cached as well.
		if(text == null)
			text = TextUtils.join("\n", getTextLinesStringList());

		return text;
	}

	public List<MocrTextLine> getTextLines()
	{
		return textLines;
	}

	public MocrBcrComponentType getType()
	{
		return componentType;
	}

	public void setType(int type)
	{
		// type is an ordinal, and a value outside 0 to values().length - 1 throws
		// ArrayIndexOutOfBoundsException.
		componentType = MocrBcrComponentType.values()[type];
	}

	public void setType(MocrBcrComponentType type)
	{
		componentType = type;
	}

	@Override
	public String toString()
	{
		return componentType.name() + ": " + getText();
	}

	//~ Implementation area

	private List<String> getTextLinesStringList()
	{
		List<String> result = new ArrayList<>();

		for(int i = 0; i < textLines.size(); ++i)
			result.add(textLines.get(i).toString());

		return result;
	}

	public ArrayList<MocrTextLine> textLines = null;
	public String text = null;
	public MocrBcrComponentType componentType;
}
