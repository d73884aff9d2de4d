package com.mitavik.mobile.ocr4.layout;

import android.text.TextUtils;

import com.mitavik.mobile.ocr4.NativeObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Recognized page layout made of text blocks and barcodes. The text is built from the blocks only.
 */
public final class MocrLayout extends NativeObject implements Cloneable, Serializable
{
	public static final long serialVersionUID = 3L;

	public MocrLayout()
	{
		_text = null;
	}

	@Override
	public String toString()
	{
		return getText();
	}

	/**
	 * Appends barcode to a layout.
	 * 
	 */
	public void addBarcode(MocrBarcode barcode)
	{
		// Barcodes are not part of getText, so the cached text stays valid.
		_barcodes.add(barcode);
	}

	/**
	 * Adds text block to the layout.
	 * 
	 */
	public void addTextBlock(MocrTextBlock textBlock)
	{
		_textBlocks.add(textBlock);
		// Clear the cached text. Blocks added or changed through getTextBlocks() do not clear it.
		_text = null;
	}

	@Override
	public Object clone()
	{
		MocrLayout clone = new MocrLayout();

		for(MocrTextBlock mocrTextBlock : _textBlocks)
			clone.addTextBlock((MocrTextBlock)mocrTextBlock.clone());

		for(MocrBarcode mocrExtraObject : _barcodes)
			clone.addBarcode((MocrBarcode)mocrExtraObject.clone());

		return clone;
	}

	/**
	 * Retrieves collection of barcodes.
	 * 
	 * @return Collection of barcodes
	 */
	public Collection<MocrBarcode> getBarcodes()
	{
		return (Collection<MocrBarcode>)_barcodes;
	}

	/**
	 * Retrieves text corresponding to the layout.
	 * 
	 * @return recognized text
	 */
	public String getText()
	{
		if(_text == null)
			_text = TextUtils.join("", getTextBlocksStringListWithDelimiters());

		return _text;
	}

	/**
	 * Retrieves collection of text blocks appended to this layout.
	 * 
	 * @return Collection of text blocks.
	 */
	public Collection<MocrTextBlock> getTextBlocks()
	{
		return (Collection<MocrTextBlock>)_textBlocks;
	}

	private List<String> getTextBlocksStringListWithDelimiters()
	{
		List<String> result = new ArrayList<>();

		for(MocrTextBlock textBlock : _textBlocks)
		{
			result.add(textBlock.toString());
			result.add("\n");
		}

		return result;
	}

	public final ArrayList<MocrTextBlock> _textBlocks = new ArrayList<>();
	public final ArrayList<MocrBarcode> _barcodes = new ArrayList<>();
	public String _text;
}
