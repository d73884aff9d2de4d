package com.mitavik.mobile.ocr4.layout;

import android.text.TextUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Field of a business card.
 *
 */
public final class MocrBcrField implements Cloneable, Serializable
{
	public static final long serialVersionUID = 1L;

	public MocrBcrField()
	{
		textLines = new ArrayList<>();
		text = null;
		fieldType = MocrBcrFieldType.values()[0];
		components = new ArrayList<>();
	}

	/**
	 * Only lines, type and components are written. text is left out, so after reading it is null
	 * and getText rebuilds it.
	 */
	@SuppressWarnings("unused")
	private void writeObject(ObjectOutputStream out) throws IOException
	{
		out.writeObject(textLines);
		out.writeObject(fieldType);
		out.writeObject(components);
	}

	@SuppressWarnings("unused")
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		// Reads must follow the write order: lines, then type, then components.
		textLines = (ArrayList<MocrTextLine>)in.readObject();
		fieldType = (MocrBcrFieldType)in.readObject();
		components = (ArrayList<MocrBcrComponent>)in.readObject();
	}

	/**
	 * Appends text line to the field.
	 * 
	 */
	public void addTextLine(MocrTextLine textLine)
	{
		textLines.add(textLine);
		// Clear the cached text. Lines added straight through getTextLines() do not clear it.
		text = null;
	}

	@Override
	public Object clone()
	{
		MocrBcrField clone = new MocrBcrField();

		for(MocrTextLine mocrTextLine : textLines)
			clone.addTextLine((MocrTextLine)mocrTextLine.clone());
		clone.fieldType = fieldType;
		for(MocrBcrComponent component : components)
			clone.components.add((MocrBcrComponent)component.clone());

		return clone;
	}

	/**
	 * Retrieves list of business card parts.
	 * 
	 * @return List of business card parts
	 */
	public List<MocrBcrComponent> getComponents()
	{
		return components;
	}

	/**
	 * Retrieves field text: the text lines joined with line breaks.
	 * 
	 * @return field text
	 */
	public String getText()
	{
		if(text == null)
			text = TextUtils.join("\n", getTextLinesStringList());

		return text;
	}

	/**
	 * Retrieves list of text lines for field.
	 * 
	 * @return List of text lines.
	 */
	public List<MocrTextLine> getTextLines()
	{
		return textLines;
	}

	/**
	 * Retrieves field type.
	 * 
	 * @return field type
	 */
	public MocrBcrFieldType getType()
	{
		return fieldType;
	}

	/**
	 * Replaces the components list with an empty one of the given capacity.
	 * 
	 * @param size
	 * 		Desirable capacity of the list
	 */
	public void initBcrComponentsArray(int size)
	{
		// Discards any existing components. size is only the initial capacity, and the list starts
		// empty.
		components = new ArrayList<>(size);
	}

	/**
	 * Inserts component into the components list at the given index.
	 * 
	 * @param index
	 * 		Index of component to set
	 * @param bcrComponent
	 * 		Component to set in the array
	 */
	public void setBcrComponent(int index, MocrBcrComponent bcrComponent)
	{
		// Inserts and shifts later entries rather than replacing them. index must be between 0 and
		// the current size, or ArrayList throws IndexOutOfBoundsException.
		components.add(index, bcrComponent);
	}

	/**
	 * Sets field type.
	 * 
	 * @param type
	 * 		one of {@link MocrBcrFieldType} values
	 */
	public void setType(int type)
	{
		// type is an ordinal of MocrBcrFieldType. A value outside 0 to values().length - 1 throws
		// ArrayIndexOutOfBoundsException.
		fieldType = MocrBcrFieldType.values()[type];
	}

	/**
	 * Sets field type.
	 * 
	 * @param type
	 * 		field type
	 */
	public void setType(MocrBcrFieldType type)
	{
		fieldType = type;
	}

	@Override
	public String toString()
	{
		String returnString = fieldType.name() + ": " + getText();
		returnString += "\n";
		// Components follow the line break with no separator between them.
		for(MocrBcrComponent component : components)
			returnString += component.toString();

		return returnString;
	}

	private List<String> getTextLinesStringList()
	{
		List<String> result = new ArrayList<>();

		for(int i = 0; i < textLines.size(); ++i)
			result.add(textLines.get(i).toString());

		return result;
	}

	public ArrayList<MocrTextLine> textLines;
	public String text;
	public MocrBcrFieldType fieldType;
	public ArrayList<MocrBcrComponent> components;
}
